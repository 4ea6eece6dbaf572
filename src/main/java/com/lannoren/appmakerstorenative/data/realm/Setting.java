package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Display setting of a gadget; the forecast gadget reads its temperature scale from it.
 */
public class Setting extends RealmObject {

    /**
     * The scale as the server names it; null when the gadget sets none.
     */
    @SerializedName("temperature_scale")
    private String temperatureScale;

    public String getTemperatureScale() {
        return temperatureScale;
    }
}
