/*
 * Maps a geofencing error code to a fixed English message with a single switch.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import android.content.Context;

/**
 * Text for the error codes of a geofencing event.
 */
public class GeofenceErrorMessages {
    /**
     * The three known codes run from 1000 to 1002; any other value, including 0, gets the default
     * message.
     */
    private static final int GEOFENCE_NOT_AVAILABLE = 1000;
    private static final int GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    private static final int GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002;

    public static String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case GEOFENCE_NOT_AVAILABLE:
                return "Geofence service is not available now";
            case GEOFENCE_TOO_MANY_GEOFENCES:
                return "Your app has registered too many geofences";
            case GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "You have provided too many PendingIntents to the addGeofences() call";
            default:
                return "Unknown error: the Geofence service is not available now";
        }
    }
}
