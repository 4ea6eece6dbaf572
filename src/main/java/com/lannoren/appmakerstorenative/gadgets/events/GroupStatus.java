/*
 * Group status record stored through Realm, mapping the JSON keys created_at and updated_at to the
 * created and updated fields.
 */
package com.lannoren.appmakerstorenative.gadgets.events;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class GroupStatus extends RealmObject {
    @SerializedName("created_at")
    public String created;

    public String message;

    public String state;

    @SerializedName("updated_at")
    public String updated;

}
