/*
 * Realm record of spent, total and available point counts for one entry, keyed by gadgetId. It
 * only has getters, so its values come from Gson, which reads the key from "added_widget_id", or
 * from Realm.
 */
package com.lannoren.appmakerstorenative.data.user_realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PointDetails extends RealmObject {

    public static final int TOTAL_INFO_ID = 0;

    /**
     * Equals the primary-key field name, so Realm queries can refer to that field through this
     * constant.
     */
    public static final String PRIMARY_KEY = "gadgetId";

    @PrimaryKey
    @SerializedName("added_widget_id")
    private long gadgetId;

    private int spent;
    private int total;
    private int available;

    public PointDetails() {
    }

    public long getGadgetId() {
        return gadgetId;
    }

    public int getSpent() {
        return spent;
    }

    public int getAvailable() {
        return available;
    }

    public int getTotal() {
        return total;
    }

}
