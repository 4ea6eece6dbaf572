// Stand-in for Google Maps' BitmapDescriptor: names a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final String mName;

    BitmapDescriptor(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
