/*
 * Holds the logo URL read from the JSON name "logo_url", as a public field stored in Realm.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class PoweredByInfo extends RealmObject {

    @SerializedName("logo_url")
    public String logoUrl;

    public PoweredByInfo() {
    }

    public PoweredByInfo(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
