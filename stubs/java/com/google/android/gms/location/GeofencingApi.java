// Stand-in for Google Play services' GeofencingApi: keeps the registered geofences and, when the
// device's location is set (FusedLocationProviderApi.setMockLocation), sends their PendingIntent
// with the transition, as the real service does.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GeofencingApi {

    GeofencingApi() {
    }

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
                                              PendingIntent pendingIntent) {
        Context context = client.getContext();
        LocationState.use(context);
        // Coarse permission is enough here, while the real addGeofences requires
        // ACCESS_FINE_LOCATION.
        LocationState.checkPermission(context);
        Location last = LocationState.lastLocation();
        List<CircularGeofence> entered = new ArrayList<>();
        for (Geofence geofence : request.getGeofences()) {
            CircularGeofence fence = (CircularGeofence) geofence;
            fence.pendingIntent = pendingIntent;
            fence.inside = last != null && fence.contains(last);
            LocationState.fences().put(fence.requestId, fence);
            // Only INITIAL_TRIGGER_ENTER is acted on here; the real service also reports dwelling
            // for INITIAL_TRIGGER_DWELL, and this stub never sends a DWELL transition.
            if (fence.inside && (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0
                    && (fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                entered.add(fence);
            }
        }
        send(context, Geofence.GEOFENCE_TRANSITION_ENTER, entered);
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> geofenceRequestIds) {
        LocationState.use(client.getContext());
        for (String id : geofenceRequestIds) {
            LocationState.fences().remove(id);
        }
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    static void onLocation(Context context, Location location) {
        List<CircularGeofence> entered = new ArrayList<>();
        List<CircularGeofence> exited = new ArrayList<>();
        long now = SystemClock.elapsedRealtime();
        for (Iterator<Map.Entry<String, CircularGeofence>> it = LocationState.fences().entrySet().iterator(); it.hasNext(); ) {
            CircularGeofence fence = it.next().getValue();
            if (now > fence.expiresAt) {
                it.remove();
                continue;
            }
            boolean inside = fence.contains(location);
            if (inside && !fence.inside && (fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                entered.add(fence);
            } else if (!inside && fence.inside && (fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                exited.add(fence);
            }
            fence.inside = inside;
        }
        send(context, Geofence.GEOFENCE_TRANSITION_ENTER, entered);
        send(context, Geofence.GEOFENCE_TRANSITION_EXIT, exited);
    }

    /**
     * One intent per PendingIntent, naming all the fences of that intent that made the transition.
     */
    private static void send(Context context, int transition, List<CircularGeofence> fences) {
        while (!fences.isEmpty()) {
            PendingIntent target = fences.get(0).pendingIntent;
            ArrayList<String> ids = new ArrayList<>();
            for (Iterator<CircularGeofence> it = fences.iterator(); it.hasNext(); ) {
                CircularGeofence fence = it.next();
                if (fence.pendingIntent == target) {
                    ids.add(fence.requestId);
                    it.remove();
                }
            }
            Intent fillIn = new Intent();
            fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
            fillIn.putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, ids);
            try {
                // The fill-in carries only the transition and the request IDs, not the triggering
                // location that the real service adds.
                target.send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                for (String id : ids) {
                    LocationState.fences().remove(id);
                }
            }
        }
    }
}
