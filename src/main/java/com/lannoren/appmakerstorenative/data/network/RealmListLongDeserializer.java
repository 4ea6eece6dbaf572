/*
 * Gson adapter that reads a JSON array of numbers into a RealmList of RealmLong. Each element
 * becomes one wrapper, in array order, so a list of plain longs can be stored as Realm rows.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.RealmList;

import java.lang.reflect.Type;

/**
 * Turns a JSON array of numbers, e.g. [3, 7], into a RealmList of RealmLong wrappers.
 */
public class RealmListLongDeserializer implements JsonDeserializer<RealmList<RealmLong>> {
    @Override
    public RealmList<RealmLong> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RealmList<RealmLong> result = new RealmList<>();
        // A non-array input, or an element Gson cannot read as a long, throws and fails the whole
        // parse. An empty array gives an empty list.
        for (JsonElement element : json.getAsJsonArray()) {
            result.add(new RealmLong(element.getAsLong()));
        }
        return result;
    }
}
