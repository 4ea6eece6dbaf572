/*
 * Describes a location picked in a form editor, stored in Realm with public fields; it can be
 * built from an id and title, or from a title, address and string coordinates.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

public class FormEditorLocation extends RealmObject {

    public String title;
    public String longitude;
    public String address;
    public String latitude;
    public int id;

    public FormEditorLocation() {
    }

    public FormEditorLocation(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public FormEditorLocation(String title, String address, String latitude, String longitude) {
        this.title = title;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    /**
     * Anything that renders this object as text shows its title, which can be null.
     */
    @Override
    public String toString() {
        return title;
    }
}
