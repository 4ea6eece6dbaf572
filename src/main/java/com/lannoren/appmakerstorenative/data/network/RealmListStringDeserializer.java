/*
 * Gson adapter that reads a JSON array into a RealmList of RealmString. Each element becomes one
 * wrapper, in array order, so a list of plain strings can be stored as Realm rows.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.RealmList;

import java.lang.reflect.Type;

/**
 * Turns a JSON array of strings, e.g. ["cash", "paypal"], into a RealmList of RealmString
 * wrappers.
 */
public class RealmListStringDeserializer implements JsonDeserializer<RealmList<RealmString>> {
    @Override
    public RealmList<RealmString> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RealmList<RealmString> result = new RealmList<>();
        for (JsonElement element : json.getAsJsonArray()) {
            // A number element is kept as its text, so 5 becomes "5". A JSON null or a nested
            // element throws and fails the whole array.
            result.add(new RealmString(element.getAsString()));
        }
        return result;
    }
}
