/*
 * Realm record of a bookable service with an id, a name and a slot length in minutes taken from
 * the JSON key interval_minutes.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class BookingService extends RealmObject {

    private long id;
    private String name;
    @SerializedName("interval_minutes")
    private int intervalMinutes;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }
}
