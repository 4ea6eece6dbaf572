/*
 * Realm entity storing, per id, the updated_at value read from JSON; FIELD_ID names the key field
 * for queries.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WidgetUpdates extends RealmObject {

    public static final String FIELD_ID = "id";

    @PrimaryKey
    private long id;
    @SerializedName("updated_at")
    private long updatedAt;

    public long getId() {
        return id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public String toString() {
        // Prints only the id, so id 42 gives "42" and updatedAt never appears.
        return String.valueOf(id);
    }
}
