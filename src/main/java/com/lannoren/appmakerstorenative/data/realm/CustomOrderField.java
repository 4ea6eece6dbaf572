/*
 * Realm record of a custom order field: an id, a title and whether it is required, read from the
 * JSON key is_obligatory.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class CustomOrderField extends RealmObject {

    private long id;
    private String title;
    @SerializedName("is_obligatory")
    private boolean isObligatory;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isObligatory() {
        return isObligatory;
    }
}
