// Part of the stand-in for Google Play services' location APIs: the device's location state
// (last location, update requests, registered geofences), kept for one application at a time.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LocationState {

    static final class Request {
        final com.google.android.gms.common.api.GoogleApiClient client;
        final LocationListener listener;
        int updatesLeft;

        Request(com.google.android.gms.common.api.GoogleApiClient client, LocationListener listener,
                int updatesLeft) {
            this.client = client;
            this.listener = listener;
            this.updatesLeft = updatesLeft;
        }
    }

    private static Context sOwner;
    private static Location sLastLocation;
    private static final List<Request> sRequests = new ArrayList<>();
    private static final Map<String, CircularGeofence> sFences = new LinkedHashMap<>();

    private LocationState() {
    }

    /**
     * A new application (for example the next test) starts from a device with no location.
     */
    static void use(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != sOwner) {
            sOwner = app;
            sLastLocation = null;
            sRequests.clear();
            sFences.clear();
        }
    }

    static void checkPermission(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
        }
    }

    static Location lastLocation() {
        return sLastLocation;
    }

    static void setLastLocation(Location location) {
        sLastLocation = location;
    }

    static List<Request> requests() {
        return sRequests;
    }

    static Map<String, CircularGeofence> fences() {
        return sFences;
    }
}
