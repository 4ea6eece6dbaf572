package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Texts a gadget's owner set for the user, such as the message shown once an order is submitted.
 */
public class SettingsTexts extends RealmObject {

    /**
     * Null when the owner set no text, since Gson leaves a missing key unset.
     */
    @SerializedName("order_submitted")
    private String orderSubmitted;

    public String getOrderSubmitted() {
        return orderSubmitted;
    }
}
