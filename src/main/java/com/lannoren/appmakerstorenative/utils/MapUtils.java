package com.lannoren.appmakerstorenative.utils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Camera helpers for the map screens.
 */
public class MapUtils {

    /**
     * A camera that shows every point with the given padding in pixels; null when there are no
     * points.
     */
    public static CameraUpdate getCameraUpdateToFitAllMarkers(int padding, List<LatLng> latLngs) {
        if (ListUtils.isEmpty(latLngs)) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        // The map throws on this update if its view has not been laid out yet, so it may only be
        // applied after layout.
        return CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
    }
}
