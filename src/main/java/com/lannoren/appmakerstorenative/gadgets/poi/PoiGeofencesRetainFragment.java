/*
 * Keeps the device's registered geofences in step with the POI rows stored in Realm. A retained
 * fragment watches every RealmPoiItem row asynchronously. On each change, if location permission
 * is held, it compares the POI ids with the set of ids it believes are already registered, builds
 * geofences for new ids and collects ids that have disappeared. A short-lived ApiClientConnection
 * then connects to Play Services location, removes and adds those geofences, and drops ids from
 * the owner's set when adding fails. The id set survives configuration changes through the saved
 * state bundle, and process restarts through PoiStoredGeofence rows written in onDestroy.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPoiItem;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.PermissionUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PoiGeofencesRetainFragment extends BaseAppFragment {

    public static final String TAG = "PoiGeofencesFragment";
    public static final int API_CLIENT_ID = 1;
    /**
     * Bundle key under which the registered-id set is saved as a string list.
     */
    private static final String GEOFENCE_STATE = "poi_geofence_state";
    /**
     * 3 * 1000 = 3000 ms, passed as the loitering delay of each geofence.
     */
    private static final int GEOFENCE_DWELL_EXPIRATION_IN_MILLISECONDS = 3 * 1000;

    private RealmResults<RealmPoiItem> mPoiItemRealmResults;
    /**
     * POI ids, as strings, believed registered with the location service. Null until loaded or
     * until the first diff runs; ApiClientConnection removes ids from it when their add fails.
     */
    private HashSet<String> mPrevAddedGeofences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Retained, so the id set and the Realm query outlive configuration changes; a non-null
        // savedInstanceState below therefore means the fragment was recreated from saved state.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            // A missing list leaves the set null, which getGeofencesList treats as nothing
            // registered.
            ArrayList<String> restoredList = savedInstanceState.getStringArrayList(GEOFENCE_STATE);
            if (restoredList != null) {
                mPrevAddedGeofences = new HashSet<>(restoredList);
            }
            Log.d(TAG, "Restored");
        } else {
            // Fresh start: seed from the ids persisted by savePrevGeofences; this is null when no
            // rows are stored.
            mPrevAddedGeofences = loadPrevGeofences();
        }
        // Async query over all POI rows, not filtered by gadget; the listener fires when the first
        // load finishes and again on each later change.
        mPoiItemRealmResults = getRealm().where(RealmPoiItem.class).findAllAsync();
        mPoiItemRealmResults.addChangeListener(new RealmChangeListener<RealmResults<RealmPoiItem>>() {
            @Override
            public void onChange(RealmResults<RealmPoiItem> element) {
                // refresh geofences when there are POIs or previously added geofences
                boolean hasPrevGeofences = mPrevAddedGeofences != null && !mPrevAddedGeofences.isEmpty();
                if (!element.isEmpty() || hasPrevGeofences) {
                    checkPermissions();
                }
            }
        });
    }

    private void checkPermissions() {
        // Both fine and coarse location must be granted; otherwise nothing is synced until a later
        // change finds them granted.
        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getGeofencesList();
        }
    }

    private void getGeofencesList() {
        // Work happens only when at least one POI row exists.
        if (!ListUtils.isEmpty(mPoiItemRealmResults)) {
            ArrayList<Geofence> geofencesListTmp = new ArrayList<>();
            HashSet<String> newGeofences = new HashSet<>();
            // With no known ids, the empty new set also serves as the previous set, so every POI
            // counts as new.
            if (mPrevAddedGeofences == null) {
                mPrevAddedGeofences = newGeofences;
                Log.d(TAG, "mPrevAddedGeofences == null");
            }

            // Starts as all known ids; each id still present among the POIs is taken out in the
            // loop, leaving only ids of removed POIs. Example: known {1,2}, POIs 2 and 3 → a
            // geofence is built for 3, the removal list is [1], and the new set is {2,3}.
            HashSet<String> geofencesToRemoveSet = new HashSet<>(mPrevAddedGeofences);
            for (RealmPoiItem poiItem: mPoiItemRealmResults) {
                String poiId = String.valueOf(poiItem.getId());
                // Known ids are skipped, so a POI whose position or radius changed keeps its
                // earlier geofence while its id stays in the set.
                if (!mPrevAddedGeofences.contains(poiId)) {
                    float radius = poiItem.getRadius();
                    // A zero radius falls back to 10 metres, the unit of the geofence radius.
                    if (radius == 0) {
                        radius = 10;
                    }
                    // Never expires and reports entry only; the request id is the POI id, which
                    // ties a transition back to its POI.
                    Geofence geofence = new Geofence.Builder()
                            .setRequestId(poiId)
                            .setCircularRegion(
                                    poiItem.getLatitude(),
                                    poiItem.getLongitude(),
                                    radius
                            )
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                            .setLoiteringDelay(GEOFENCE_DWELL_EXPIRATION_IN_MILLISECONDS)
                            .build();
                    geofencesListTmp.add(geofence);
                    Log.d(TAG, "Added poi with radius");
                }
                geofencesToRemoveSet.remove(poiId);
                newGeofences.add(poiId);
            }
            // Recorded before registration completes; ids whose add fails are dropped again so the
            // next change retries them.
            mPrevAddedGeofences = newGeofences;
            ArrayList<String> geofencesToRemoveList = new ArrayList<>(geofencesToRemoveSet);
            // A connection is opened only when there is something to add or remove.
            if (!ListUtils.isEmpty(geofencesListTmp) || !ListUtils.isEmpty(geofencesToRemoveList)) {
                // mOwner is set after the constructor has started connecting, so the failure paths
                // can prune this fragment's set once their callbacks run.
                new ApiClientConnection(getActivity(), geofencesToRemoveList, geofencesListTmp).mOwner = this;
            }
        }
    }

    /**
     * Returns null rather than an empty set when no rows are stored.
     */
    private HashSet<String> loadPrevGeofences() {
        HashSet<String> storedGeofencesSet = null;
        List<PoiStoredGeofence> storedGeofences = getRealm().where(PoiStoredGeofence.class).findAll();
        if (!storedGeofences.isEmpty()) {
            storedGeofencesSet = new HashSet<>(storedGeofences.size());
            for (PoiStoredGeofence storedGeofence : storedGeofences) {
                storedGeofencesSet.add(storedGeofence.getId());
            }
        }
        return storedGeofencesSet;
    }

    /**
     * Replaces all stored rows with the given ids in one transaction; a null or empty set leaves
     * the stored rows unchanged.
     */
    private void savePrevGeofences(final HashSet<String> items) {
        if (items != null && !items.isEmpty()) {
            getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(PoiStoredGeofence.class);
                    for (String geofenceId : items) {
                        realm.insertOrUpdate(new PoiStoredGeofence(geofenceId));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are removed first so no change callback runs during teardown.
        if (mPoiItemRealmResults != null) {
            mPoiItemRealmResults.removeAllChangeListeners();
        }
        // Persisted here so loadPrevGeofences can seed the set after the process is recreated.
        savePrevGeofences(mPrevAddedGeofences);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && mPrevAddedGeofences != null) {
            // Copied into an ArrayList because the bundle stores string lists, not sets.
            outState.putStringArrayList(GEOFENCE_STATE, new ArrayList<>(mPrevAddedGeofences));
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a GoogleApiClient with the location API, connects at once, and applies one removal
     * list and one addition list when connected. The Activity is kept for creating the
     * PendingIntent.
     */
    private static class ApiClientConnection implements
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {

        private List<Geofence> mGeofencesToAdd;
        private List<String> mGeofencesToRemove;
        private final GoogleApiClient mGoogleApiClient;
        private final Activity mContext;
        private PoiGeofencesRetainFragment mOwner;

        /**
         * Undoes the early record made in getGeofencesList: every id in mGeofencesToAdd leaves the
         * owner's set, so the next POI change builds those geofences again.
         */
        private void forgetUnadded() {
            if (mOwner != null && mOwner.mPrevAddedGeofences != null && mGeofencesToAdd != null) {
                for (Geofence geofence : mGeofencesToAdd) {
                    mOwner.mPrevAddedGeofences.remove(geofence.getRequestId());
                }
            }
        }

        public ApiClientConnection(Activity context,
                                   List<String> geofencesToRemove,
                                   List<Geofence> geofencesToAdd) {
            mContext = context;
            mGeofencesToAdd = geofencesToAdd;
            mGeofencesToRemove = geofencesToRemove;
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // Connecting starts here; the outcome arrives in onConnected or onConnectionFailed.
            mGoogleApiClient.connect();
        }
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            try {
                updateGeofences();
            } catch (SecurityException e) {
                // Raised by the geofencing calls when location permission is missing at call time.
                Log.e(TAG, "No access to FINE_LOCATION", e);
                forgetUnadded();
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // Nothing was registered, so the pending additions are forgotten.
            forgetUnadded();
        }

        @SuppressWarnings("ResourceType")
        private void updateGeofences() throws SecurityException {
            if (!ListUtils.isEmpty(mGeofencesToRemove)) {
                Log.d(TAG, "List to remove: " + mGeofencesToRemove.toString());
                // Removal is issued without waiting for its result.
                LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, mGeofencesToRemove);
            }
            // The same PendingIntent is used for every addition, so all transitions reach one
            // service.
            PendingIntent pendingIntent = getGeofencePendingIntent(mContext);
            if (!ListUtils.isEmpty(mGeofencesToAdd)) {
                LocationServices.GeofencingApi.addGeofences(
                        mGoogleApiClient,
                        getGeofencingRequest(mGeofencesToAdd),
                        pendingIntent
                ).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        Log.e(TAG, "POI geofences onResult(): " + status);
                        // Only a failed add prunes the set; on success the ids recorded earlier
                        // stand.
                        if (!status.isSuccess()) {
                            forgetUnadded();
                        }
                        // The client is disconnected only here, after the add result arrives.
                        mGoogleApiClient.disconnect();
                    }
                });
                Log.d(TAG, "List to add: " + mGeofencesToAdd.toString());
            }
        }
    }

    private static GeofencingRequest getGeofencingRequest(List<Geofence> geofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER fires an enter transition right away when the device is already
        // inside a newly added geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofenceList);
        return builder.build();
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent to
     * PoiGeofenceTransitionsIntentService on every call, updating its extras instead of creating a
     * new one.
     */
    private static PendingIntent getGeofencePendingIntent(Context context) {
        Intent intent = new Intent(context, PoiGeofenceTransitionsIntentService.class);
        return PendingIntent.getService(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }
}
