/*
 * Gson deserializer for RealmUser that parses with a default Gson and then fills flat fields from
 * the parsed data. It copies the country id and name from the nested country, and turns the
 * birthdate string into a birth time in epoch milliseconds.
 */
package com.lannoren.appmakerstorenative.data.network;

import android.text.TextUtils;

import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.utils.TagLog;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RealmUserDeserializer implements  JsonDeserializer<RealmUser> {

    /**
     * Pattern for year-month-day strings, read as midnight in the device's default time zone.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public RealmUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        Gson gson = new Gson();
        RealmUser user = gson.fromJson(json, typeOfT);

        if (user.getCountry() != null) {
            user.setCountryId(user.getCountry().getId());
            user.setCountryName(user.getCountry().getName());
        }

        if (!TextUtils.isEmpty(user.getBirthdateStr())) {
            try {
                user.setBirth(DATE_FORMAT.parse(user.getBirthdateStr()).getTime());
            } catch (ParseException e) {
                TagLog.e(this, "Error parsing " + user.getBirthdateStr());
            }
        }

        return user;
    }
}
