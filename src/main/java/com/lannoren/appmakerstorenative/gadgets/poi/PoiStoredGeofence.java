/*
 * Realm row for one registered geofence id; the id is the primary key, so insertOrUpdate keeps one
 * row per id.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PoiStoredGeofence extends RealmObject {

    @PrimaryKey
    private String id;

    public PoiStoredGeofence() {

    }

    public PoiStoredGeofence(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
