// Stand-in for Google Play services' FusedLocationProviderApi: there is no location until one is
// set (setMockLocation, as a test or the runner does); it then goes to the update requests of
// connected clients, through the main looper, and to the registered geofences.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;

public class FusedLocationProviderApi {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationState.use(client.getContext());
        LocationState.checkPermission(client.getContext());
        Location last = LocationState.lastLocation();
        return last == null ? null : new Location(last);
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        LocationListener listener) {
        LocationState.use(client.getContext());
        LocationState.checkPermission(client.getContext());
        removeListener(listener);
        // Only numUpdates is kept; interval and priority are ignored, and updates come only from
        // setMockLocation, not on the real service's schedule.
        LocationState.requests().add(new LocationState.Request(client, listener, request.getNumUpdates()));
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationState.use(client.getContext());
        removeListener(listener);
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    /**
     * Sets where the device is: the new last location, given to every update request and checked
     * against the registered geofences.
     */
    public PendingResult<Status> setMockLocation(GoogleApiClient client, Location location) {
        LocationState.use(client.getContext());
        LocationState.setLastLocation(new Location(location));
        for (final LocationState.Request request : new ArrayList<>(LocationState.requests())) {
            if (!request.client.isConnected()) {
                continue;
            }
            if (--request.updatesLeft <= 0) {
                LocationState.requests().remove(request);
            }
            final Location copy = new Location(location);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onLocationChanged(copy);
                }
            });
        }
        GeofencingApi.onLocation(client.getContext(), location);
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    private static void removeListener(LocationListener listener) {
        for (Iterator<LocationState.Request> it = LocationState.requests().iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }
}
