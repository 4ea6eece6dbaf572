// Part of the stand-in for Google Play services' Geofence: the circular geofence that
// Geofence.Builder builds, with the PendingIntent it was registered with and whether the device
// is inside it.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.location.Location;

final class CircularGeofence implements Geofence {

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final long expiresAt;
    final int transitionTypes;
    /**
     * Unused: DWELL is never sent here, while Play services sends it after this delay.
     */
    final int loiteringDelay;
    boolean inside;
    PendingIntent pendingIntent;

    CircularGeofence(String requestId, double latitude, double longitude, float radius,
                     long expiresAt, int transitionTypes, int loiteringDelay) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expiresAt = expiresAt;
        this.transitionTypes = transitionTypes;
        this.loiteringDelay = loiteringDelay;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radius;
    }

    @Override
    public String toString() {
        return "Geofence[CIRCLE id:" + requestId + " transitions:" + transitionTypes + " "
                + latitude + ", " + longitude + " " + radius + "m]";
    }
}
