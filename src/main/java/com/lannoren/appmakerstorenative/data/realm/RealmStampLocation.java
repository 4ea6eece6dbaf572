/*
 * Holds one stamp collection place as a Realm row without a primary key, filled through the
 * five-argument constructor and read through getters; the title is stored but has no getter here.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

/**
 * A place where a stamp can be collected: within radius meters of the coordinates.
 */
public class RealmStampLocation extends RealmObject {

    private int radius;
    /**
     * Boxed Double, so a missing coordinate can be stored as null; unboxing a null value throws.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private String title;

    public RealmStampLocation() {
    }

    public RealmStampLocation(int radius, Double latitude, Double longitude, String address, String title) {
        this.radius = radius;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.title = title;
    }

    public int getRadius() {
        return radius;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
