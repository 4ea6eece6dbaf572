/*
 * Gets the device location through Google Play services and reports it, and optionally a
 * reverse-geocoded address, to a LocationCheckerCallback. connect builds and connects a
 * GoogleApiClient. onConnected checks permission, reports the last known location, then either
 * subscribes to updates or disconnects, and may finally start ReverseGeocodeService, whose answer
 * returns through AddressResultReceiver. Missing permission, a suspended connection, no location
 * for the address, or a failed lookup each end in onError. mLocation holds the latest location and
 * is shared by the update listener and the address request.
 */
package com.lannoren.appmakerstorenative.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.lannoren.appmakerstorenative.utils.ReverseGeocodeService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Util class to check current location and present it to caller in callback
 */

public class LocationChecker implements
        GoogleApiClient.ConnectionCallbacks,
        LocationListener {

    /**
     * onActivityResult retries permission and location resolution only when it is called with this
     * request code.
     */
    public static final int REQUEST_CODE = 16;
    private final String LOG_TAG = "LocationChecker";
    private Activity mContext;
    private GoogleApiClient mGoogleApiClient;
    private Location mLocation;
    private boolean mWithUpdates;
    private boolean mWithAddress;
    /**
     * Set the callback before connect so the first location is not missed; with no callback,
     * results are only stored.
     */
    private LocationCheckerCallback mLocationCheckerCallback;

    public LocationChecker(Activity context) {
        this.mContext = context;
    }

    public Location getCurrentLocation() {
        return mLocation;
    }

    public void setCallback(LocationCheckerCallback callback) {
        this.mLocationCheckerCallback = callback;
    }

    /**
     * Returns address in single line format
     */
    public static String getAddressAsString(Address address) {
        String addressStr = null;
        if (address != null) {
            List<String> listAddress = new ArrayList<>();
            // Line indexes run inclusively up to getMaxAddressLineIndex, which is -1 for an
            // address with no lines and so gives an empty string. For example, the lines "1 Main
            // St" and "Springfield" become "1 Main St, Springfield". A null address gives null.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                listAddress.add(address.getAddressLine(i));
            }
            addressStr = TextUtils.join(", ", listAddress);
        }
        return addressStr;
    }

    /**
     * Each call builds a new client and resets the two flags that are read once the connection
     * completes.
     */
    public void connect(boolean setUpdates, boolean resolveAddress) {
        this.mWithAddress = resolveAddress;
        this.mWithUpdates = setUpdates;

        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
        mGoogleApiClient.connect();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            resolveConnection();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        resolveConnection();
    }

    private void resolveConnection() {
        // Continues when either fine or coarse permission is granted. If neither is, both are
        // requested and the caller gets onError, so location must be requested again once
        // permission is granted.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    0);
            if (mLocationCheckerCallback != null) {
                mLocationCheckerCallback.onError();
            }
            return;
        }

        // The last known location can be null, for example when there is no recent fix; it is
        // still stored but not reported.
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        setCurrentLocation(location);

        if (mWithUpdates) {
            LocationRequest mLocationRequest = new LocationRequest();
            // Updates arrive about once a minute, but never faster than every ten seconds, and
            // each one reaches the callback through onLocationChanged.
            mLocationRequest.setInterval(60000); // Update location every minute
            mLocationRequest.setFastestInterval(10000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            // Without updates, the client is released right after the single reading.
            disconnect();
        }

        if (mWithAddress) {
            // The address is looked up once, from the last known location, even when updates
            // continue.
            requestCurrentAddress();
        }
    }

    private void setCurrentLocation(Location location) {
        this.mLocation = location;
        if (location != null) {
            Log.d(LOG_TAG, "onLocationChanged: " + location.toString());
            if (mLocationCheckerCallback != null) {
                mLocationCheckerCallback.onLocationChanged(location);
            }
        }
    }

    private void requestCurrentAddress() {
        if (getCurrentLocation() != null) {
            // The Handler binds to the current thread's Looper, so the address result is delivered
            // on that thread.
            ResultReceiver resultReceiver = new AddressResultReceiver(new Handler());
            Intent intent = new Intent(mContext, ReverseGeocodeService.class);
            intent.putExtra("com.lannoren.appmakerstorenative.utils.RECEIVER", resultReceiver);
            intent.putExtra("com.lannoren.appmakerstorenative.utils.LOCATION_DATA_EXTRA", getCurrentLocation());
            mContext.startService(intent);
        } else {
            if (mLocationCheckerCallback != null) {
                mLocationCheckerCallback.onError();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (mLocationCheckerCallback != null) {
            mLocationCheckerCallback.onError();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        setCurrentLocation(location);
    }

    public void disconnect() {
        // Does nothing if connect was never called or the client is no longer connected; otherwise
        // it stops update listening before disconnecting the client.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Interface for sending data to caller
     */
    public interface LocationCheckerCallback {

        void onLocationChanged(@NotNull Location location);

        void onAddressReceived(Address address);

        void onError();
    }

    /**
     * Receiver for getting address from {@link com.lannoren.appmakerstorenative.utils.ReverseGeocodeService}
     */
    private class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            if (mLocationCheckerCallback != null) {
                // Result code 0 means success and carries the Address under the result key; any
                // other code is reported as an error.
                if (resultCode == 0) {
                    Address address = resultData.getParcelable("com.lannoren.appmakerstorenative.utils.RESULT_DATA_KEY");
                    mLocationCheckerCallback.onAddressReceived(address);
                } else {
                    mLocationCheckerCallback.onError();
                }
            }
        }

    }
}
