/*
 * Holds an end-user data key and whether filling it is required, with the flag read from the JSON
 * name "is_obligatory".
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class EndUserField extends RealmObject {
    /**
     * Realm field name of key, for use in queries.
     */
    public static final String FIELD_KEY = "key";

    @SerializedName("is_obligatory")
    private boolean isObligatory;
    private String key;

    public EndUserField() {
    }

    public boolean isObligatory() {
        return isObligatory;
    }

    public String getKey() {
        return key;
    }
}
