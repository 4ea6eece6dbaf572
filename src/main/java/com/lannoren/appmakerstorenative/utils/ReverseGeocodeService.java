/*
 * Each request runs on the IntentService worker thread, one after another. The service checks the
 * receiver and the location, asks the platform Geocoder for one address, and answers once through
 * the receiver whenever a receiver was given.
 */
package com.lannoren.appmakerstorenative.utils;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of a location off the main thread. The caller passes its ResultReceiver
 * under {@link #RECEIVER} and the Location under {@link #LOCATION_DATA_EXTRA}; the answer is
 * {@link #SUCCESS_RESULT} with the Address under {@link #RESULT_DATA_KEY}, or
 * {@link #FAILURE_RESULT} with a message under the same key.
 */
public class ReverseGeocodeService extends IntentService {

    private static final String TAG = "ReverseGeocodeService";
    private static final String PACKAGE_NAME = "com.lannoren.appmakerstorenative.utils";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    /**
     * The caller must check the result code before it reads RESULT_DATA_KEY, because that key
     * holds an Address on success but a String on failure.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    public ReverseGeocodeService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        // Without a receiver no answer can be sent, so the request ends with only a log entry.
        if (receiver == null) {
            Log.w(TAG, "No receiver to answer");
            return;
        }
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        if (location == null) {
            sendFailure(receiver, "No location given");
            return;
        }
        if (!Geocoder.isPresent()) {
            sendFailure(receiver, "No geocoder on this device");
            return;
        }

        List<Address> addresses;
        try {
            // At most one result is asked for. The call may block on network I/O, which is
            // acceptable off the main thread; IOException covers service failures and
            // IllegalArgumentException covers latitude or longitude out of range.
            addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "Geocoder failed for " + location, e);
            sendFailure(receiver, e.getMessage());
            return;
        }

        // A null list and an empty list both mean no match, and both are reported as failure.
        if (addresses == null || addresses.isEmpty()) {
            sendFailure(receiver, "No address found");
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable(RESULT_DATA_KEY, addresses.get(0));
            receiver.send(SUCCESS_RESULT, bundle);
        }
    }

    /**
     * The message can be null when it comes from e.getMessage(), and then the receiver finds null
     * under the key.
     */
    private void sendFailure(ResultReceiver receiver, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_DATA_KEY, message);
        receiver.send(FAILURE_RESULT, bundle);
    }
}
