/*
 * Drives one check from a hosting service. onCreate opens the Realm and builds the location
 * client, and requestLocationUpdate connects it. onConnected then takes the last known location or
 * asks for one high-accuracy update, and onLocationChanged keeps the geo cards whose locations
 * contain that fix. Matching cards are sent to the server on a new thread; each answer is stored
 * and announced with a notification, and the outcome reaches the finish callback on the main
 * thread. onCreate must come before any other call, and onDestroy must follow to stop updates,
 * disconnect and close the Realm.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lannoren.appmakerstorenative.AMSApplication;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.network.request.CreateAndClearStampByTokenRequest;
import com.lannoren.appmakerstorenative.data.realm.RealmStampLocation;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.LauncherUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The stamp geo work shared by StampGeoService and StampGeoJobService: takes one location fix and
 * asks the server for a stamp on each geo-bound card whose location holds it.
 */
public class StampGeoServiceDelegate implements GoogleApiClient.ConnectionCallbacks, LocationListener {

    private static final String TAG = "StampGeoService";

    public interface OnFinishCallback {
        void onSuccess();

        void onError();
    }

    private final Service mService;
    /**
     * Bound to the main looper so the finish callback runs on the main thread even when sendStamps
     * ends on its worker thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Opened in onCreate and closed in onDestroy; the worker thread in sendStamps opens its own
     * instance, since a Realm instance may be used only on the thread that opened it.
     */
    private Realm mRealm;
    private GoogleApiClient mGoogleApiClient;
    private OnFinishCallback mFinishCallback;

    public StampGeoServiceDelegate(Service service) {
        mService = service;
    }

    public void onCreate() {
        mRealm = Realm.getDefaultInstance();
        mGoogleApiClient = new GoogleApiClient.Builder(mService)
                .addApi(LocationServices.API).addConnectionCallbacks(this).build();
    }

    public void onDestroy() {
        // Updates are removed only while connected, which covers the single-update request made in
        // onConnected.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        mRealm.close();
    }

    public void setFinishCallback(OnFinishCallback finishCallback) {
        mFinishCallback = finishCallback;
    }

    /**
     * Whether any stored card is geo-bound.
     */
    public boolean hasStamps() {
        // Builds the whole copied list of geo cards only to test it for emptiness.
        return !getGeoStamps().isEmpty();
    }

    public void requestLocationUpdate() {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // A cached fix is used at once; otherwise exactly one high-accuracy fix is requested
            // and delivered to onLocationChanged.
            if (location != null) {
                onLocationChanged(location);
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        new LocationRequest().setNumUpdates(1)
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY), this);
            }
        } catch (SecurityException e) {
            // Without location permission, the run ends as an error instead of throwing.
            Log.e(TAG, "No location permission", e);
            finish(false);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(final Location location) {
        final List<RealmStampItem> stamps = new ArrayList<>();
        for (RealmStampItem stamp : getGeoStamps()) {
            // Each card is added once, at its first containing location. For example, a fix 80 m
            // from a location with radius 100 matches, while one 120 m away does not.
            for (RealmStampLocation stampLocation : getLocations(stamp)) {
                if (isLocationInRadius(location, stampLocation.getLatitude(), stampLocation.getLongitude(),
                        stampLocation.getRadius())) {
                    stamps.add(stamp);
                    break;
                }
            }
        }
        // When no card is in range, the run ends as an error without contacting the server.
        if (stamps.isEmpty()) {
            finish(false);
            return;
        }
        // The server is called off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                finish(sendStamps(stamps, location));
            }
        }).start();
    }

    private boolean sendStamps(List<RealmStampItem> stamps, Location location) {
        LannorenApi api = AMSApplication.Companion.get(mService).getApiComponent().getApi();
        // Signed-in users send no session id; otherwise the device's Android id is sent as the
        // session id.
        String sessionId = UserToken.isAuthorized() ? null : AndroidIdDeviceParameter.generateAndroidId(mService);
        JsonObject issuance = new JsonObject();
        issuance.addProperty("latitude", location.getLatitude());
        issuance.addProperty("longitude", location.getLongitude());
        // The same body, holding the fix's latitude and longitude under stamp_issuance, is sent
        // for every card.
        JsonObject body = new JsonObject();
        body.add("stamp_issuance", issuance);
        boolean success = true;
        Realm realm = Realm.getDefaultInstance();
        try {
            for (RealmStampItem stamp : stamps) {
                try {
                    // Taken before the call so that updateServerCorrelation can relate the
                    // server's answer to the request's start time.
                    long startRequestTime = System.currentTimeMillis();
                    RealmStampItem serverStamp = api.createStamp(mService.getString(R.string.api_version),
                            mService.getString(R.string.api_key), stamp.getGadgetId(), stamp.getId(), sessionId,
                            body).getStampData();
                    CreateAndClearStampByTokenRequest.updateServerCorrelation(realm, serverStamp, startRequestTime);
                    CreateAndClearStampByTokenRequest.updateStampItem(realm, serverStamp, stamp.getGadgetId());
                    notifyStamp(stamp);
                } catch (RuntimeException e) {
                    Log.e(TAG, "No stamp for " + stamp.getTitle(), e);
                    success = false;
                }
            }
        } finally {
            // Closed in finally so the worker's own Realm is released whatever leaves the loop.
            realm.close();
        }
        return success;
    }

    private void notifyStamp(RealmStampItem stamp) {
        GadgetParamBundle params = new GadgetParamBundle();
        params.setGadgetId(stamp.getGadgetId());
        params.setOpenStamp();
        Intent intent = GadgetActivity.getStartIntent(mService, StampMainFragment.class.getName(), params.getBundle());
        // The gadget id, cut to int, is the request code, so cards of the same gadget share one
        // PendingIntent whose extras FLAG_UPDATE_CURRENT replaces with the latest.
        PendingIntent pendingIntent = PendingIntent.getActivity(mService, (int) stamp.getGadgetId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        LauncherUtils.generateNotification(mService, mService.getString(R.string.stamp_was_added_successfully),
                stamp.getTitle(), pendingIntent, false, (int) stamp.getGadgetId());
    }

    private void finish(final boolean success) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no callback set, the result is dropped.
                if (mFinishCallback != null) {
                    if (success) {
                        mFinishCallback.onSuccess();
                    } else {
                        mFinishCallback.onError();
                    }
                }
            }
        });
    }

    /**
     * Copies of the stored cards that have locations, their own or extra ones.
     */
    private List<RealmStampItem> getGeoStamps() {
        List<RealmStampItem> stamps = new ArrayList<>();
        for (RealmStampItem stamp : mRealm.where(RealmStampItem.class).findAll()) {
            if (!getLocations(stamp).isEmpty()) {
                // Unmanaged copies, so the list can be handed to the worker thread started in
                // onLocationChanged.
                stamps.add(mRealm.copyFromRealm(stamp));
            }
        }
        return stamps;
    }

    private static List<RealmStampLocation> getLocations(RealmStampItem stamp) {
        List<RealmStampLocation> locations = new ArrayList<>();
        if (stamp.getLocations() != null) {
            locations.addAll(stamp.getLocations());
        }
        // The card's own coordinates are added as one more location, using the card's radius,
        // address and title.
        if (stamp.getLatitude() != null && stamp.getLongitude() != null) {
            locations.add(new RealmStampLocation(stamp.getRadius(), stamp.getLatitude(), stamp.getLongitude(),
                    stamp.getAddress(), stamp.getTitle()));
        }
        return locations;
    }

    /**
     * Whether the location lies within radius meters of the point; false when either is unknown.
     */
    public static boolean isLocationInRadius(Location location, Double latitude, Double longitude, int radius) {
        Float distance = getDistanceToUserLocation(location, latitude, longitude);
        // The check is inclusive: a distance equal to the radius counts as inside.
        return distance != null && distance <= radius;
    }

    /**
     * Meters from the location to the point, or null when either is unknown.
     */
    public static Float getDistanceToUserLocation(Location location, Double latitude, Double longitude) {
        if (location == null || latitude == null || longitude == null) {
            return null;
        }
        float[] results = new float[1];
        // distanceBetween writes the distance in meters into results[0].
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, results);
        return results[0];
    }
}
