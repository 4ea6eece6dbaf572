package com.lannoren.appmakerstorenative.data.gadget_item;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * AdMob configuration carried as the item of an admob gadget: the app id and the banner unit id.
 */
public class RealmAdmobItem extends RealmObject implements RealmItem {

    /**
     * Primary key: ids must be unique within the table.
     */
    @PrimaryKey
    private long id;
    /**
     * Not part of the answer's item. It is stamped through setGadgetId.
     */
    private long gadgetId;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("unit_id")
    private String unitId;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUnitId() {
        return unitId;
    }

    /**
     * Nothing is linked, so nothing is cascaded.
     */
    @Override
    public void deleteCascade() {

    }
}
