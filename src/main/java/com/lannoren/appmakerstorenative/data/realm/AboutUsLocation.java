/*
 * Realm-persisted record of a place: a title, street address and website plus latitude and
 * longitude, all exposed only through read-only getters.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

public class AboutUsLocation extends RealmObject {
    private double latitude;
    private double longitude;

    private String address;
    private String website;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getWebsite() {
        return website;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
