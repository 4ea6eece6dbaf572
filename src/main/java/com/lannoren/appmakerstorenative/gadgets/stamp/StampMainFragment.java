/*
 * Shows one gadget's stamp card and keeps it in step with the device's location. The gadget id
 * comes from the fragment arguments. An async Realm query for stamp items with that id drives the
 * screen: each change copies the first item, derives quantity, the unlimited flag, locations and
 * the uncleared issuance count, then redraws the grid, counter, progress bar, buttons and
 * description and checks the user's position. A Google API client connects in onResume and
 * disconnects in onPause; each location fix reruns the radius check. When the user is inside a
 * stamp radius and the card is not complete, a countdown runs to the next allowed stamp and then
 * starts StampGeoService.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.StampItemsRequest;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.data.realm.RealmStampLocation;
import com.lannoren.appmakerstorenative.data.realm.ServerCorrelation;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StampMainFragment extends BaseRealmGadgetFragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener {

    /**
     * Read from the fragment arguments in onCreateView; every Realm query here filters on it.
     */
    private long mGadgetId;
    /**
     * Offset read from ServerCorrelation on each Realm change and added to the countdown's finish
     * time in enableTimer.
     */
    private long mCorrelationTimeMillis;
    /**
     * Device-derived id built once in onCreate and passed to both the stamp request and the
     * add/clear dialog.
     */
    private String mSessionId;

    private RecyclerView rvStamps;
    private TextView tvTitle, tvCounter, tvNotInRadius, tvTimer;
    private Button btnAddStamp, btnClearStamps;
    private CustomWebView tvDescription;
    private NumberProgressBar progressBar;
    private LinearLayout llTimer;
    private CountDownTimer mCountDownTimer;

    /**
     * Number of this item's issuances whose isCleared flag is false, as recounted by loadHistory.
     */
    private int mCollectedStampsCount;
    private boolean mIsUnlimited;
    private int mStampsQuantity;
    /**
     * True when the item has at least one location, counting the main coordinates that
     * loadStampInfo appends.
     */
    private boolean mIsGeoStamp;
    /**
     * Null until a fix arrives, and set back to null whenever onLocationChanged receives null.
     */
    private Location  mCurrentLocation;

    /**
     * Detached copy of the first matching item; it stays null until the first non-empty Realm
     * change.
     */
    private RealmStampItem mStampItem;
    /**
     * Locations from the item plus the item's own coordinates when both are present; rebuilt on
     * every Realm change.
     */
    private List<RealmStampLocation> mStampLocations;

    private GoogleApiClient mGoogleApiClient;
    private RealmResults<RealmStampItem> mStampResults;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSessionId = AndroidIdDeviceParameter.generateAndroidId(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_stamp_main, container, false);
        setHasOptionsMenu(true);
        // The client is only built here; it connects in onResume and reports back through
        // onConnected.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API).addConnectionCallbacks(this).build();

        rvStamps = (RecyclerView) rootView.findViewById(R.id.rvStamps);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvNotInRadius = (TextView) rootView.findViewById(R.id.tvNotInRadius);
        progressBar = (NumberProgressBar) rootView.findViewById(R.id.progressBar);
        tvCounter = (TextView) rootView.findViewById(R.id.stamp_counter);
        tvDescription = (CustomWebView) rootView.findViewById(R.id.description);
        btnAddStamp = (Button) rootView.findViewById(R.id.button);
        btnClearStamps = (Button) rootView.findViewById(R.id.btnClearStamps);
        tvTimer = (TextView) rootView.findViewById(R.id.timer);
        llTimer = (LinearLayout) rootView.findViewById(R.id.linear_layout_timer);

        btnAddStamp.setOnClickListener(this);
        btnClearStamps.setOnClickListener(this);

        mGadgetId = GadgetParamBundle.getGadgetId(getArguments());
        // The open-stamp flag in the arguments only triggers a short added-stamp toast.
        if (GadgetParamBundle.getOpenStamp(getArguments())) {
            Toaster.showShort(getActivity(), getActivity().getString(R.string.added_) + getActivity().getString(R.string._stamp));
        }

        // Sub-gadgets are set up only on a fresh start, not when the fragment is recreated from
        // saved state.
        if (savedInstanceState == null) {
            initSubgadgets();
        }
        // The async results start unloaded, so the screen is filled only when the change listener
        // fires: once on load, then on every change.
        mStampResults = getRealm().where(RealmStampItem.class).equalTo("gadgetId", mGadgetId).findAllAsync();
        mStampResults.addChangeListener(mStampsChangeListener);

        // The success callback is empty, so the screen updates only through mStampsChangeListener.
        fetchStampItem();

        return rootView;
    }

    private void initSubgadgets() {
        // If nothing is stored yet for this gadget, no sub-gadgets are set up.
        RealmStampItem item =  getRealm().where(RealmStampItem.class).equalTo("gadgetId", mGadgetId).findFirst();
        if (item != null) {
            RealmGadgetItem gadgetItem = getGadgetItem(getGadgetId(), item.getId());
            initSubgadgets(gadgetItem.getSubGadgetIds());
        }
    }

    /**
     * Listener guarded by isAdded so it does not touch views or the activity after the fragment is
     * detached.
     */
    private RealmChangeListener<RealmResults<RealmStampItem>> mStampsChangeListener = new RealmChangeListener<RealmResults<RealmStampItem>>() {
        @Override
        public void onChange(RealmResults<RealmStampItem> items) {
            if (isAdded()) {
                // An empty result closes the host activity.
                if (items.isEmpty()) {
                    getActivity().finish();
                } else {
                    // The copy is unmanaged, so loadStampInfo can append the main location to its
                    // list without a write transaction and without changing stored data.
                    mStampItem = getRealm().copyFromRealm(items.get(0));
                    mCorrelationTimeMillis = ServerCorrelation.getInMillis(getRealm());

                    // Order matters: loadStampInfo and loadHistory fill the quantity, flag and
                    // count fields that setViews and initLocationInfo read.
                    loadStampInfo();
                    loadHistory();
                    setViews();
                    initLocationInfo();
                }
            }
        }
    };

    private void fetchStampItem() {
        StampItemsRequest stampItemsRequest = new StampItemsRequest(getActivity(), mSessionId, mGadgetId);
        getSpiceManager().execute(stampItemsRequest, new BaseErrorRequestListener<StampResponse>(getActivity()) {
            @Override
            public void onRequestSuccess(StampResponse stampResponse) {
            }
        });
    }

    /**
     * Example: an item with two stored locations plus latitude and longitude ends with three
     * locations and is a geo stamp; one with neither is not.
     */
    private void loadStampInfo() {
        mStampsQuantity = mStampItem.getQuantity();
        mIsUnlimited = mStampItem.isUnlimited();

        mStampLocations = mStampItem.getLocations();
        if (mStampLocations == null) {
            mStampLocations = new RealmList<>();
        }
        Double latitude = mStampItem.getLatitude();
        Double longitude = mStampItem.getLongitude();
        if (latitude != null && longitude != null) {
            RealmStampLocation mainLocation = new RealmStampLocation(mStampItem.getRadius(), latitude, longitude,
                    mStampItem.getAddress(), mStampItem.getTitle());
            mStampLocations.add(mainLocation);
        }
        mIsGeoStamp = !mStampLocations.isEmpty();
    }

    private void loadHistory() {
        // Queries the managed stored object, not the copy, because the uncleared-issuance count is
        // a query over its live issuance list.
        RealmStampItem stampItem = getRealm().where(RealmStampItem.class).equalTo("gadgetId", mGadgetId).findFirst();
        mCollectedStampsCount = (int) stampItem.getIssuances().where().equalTo("isCleared", false).count();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse permission is enough; with neither, no fix is requested and
        // mCurrentLocation stays null.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known location can be null; onLocationChanged stores it as it is.
            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            onLocationChanged(location);

            // Asks for high accuracy every 10 s (8 s at the fastest) and stops after two updates.
            LocationRequest locationRequest = new LocationRequest().setInterval(10000)
                    .setFastestInterval(8000).setNumUpdates(2)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        }
    }

    private void setViews() {
        CheckInternetConnection.isConnected(getActivity());
        tvTitle.setText(mStampItem.getTitle());
        // The picture grid is used only for limited cards of at most ten stamps.
        if (mStampsQuantity <= 10 && !mIsUnlimited) {
            ArrayList<String> arrayListUrl = new ArrayList<>(mStampsQuantity);
            String photoUrl = null, lastPhotoUrl = null;

            if (mStampItem.getPhoto() != null) {
                photoUrl = mStampItem.getPhoto().getOriginal();
            }
            if (mStampItem.getLastPhoto() != null) {
                lastPhotoUrl = mStampItem.getLastPhoto().getOriginal();
            }
            // Every slot gets the normal photo, except the last, which gets the last-stamp photo
            // when one exists. Example: quantity 4 gives photo, photo, photo, last photo.
            for (int i = 0; i < mStampsQuantity; i++) {
                if (i + 1 == mStampsQuantity && lastPhotoUrl != null) {
                    arrayListUrl.add(lastPhotoUrl);

                } else {
                    arrayListUrl.add(photoUrl);
                }
            }
            rvStamps.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            StampDataAdapter adapter = new StampDataAdapter(getActivity(), arrayListUrl, mCollectedStampsCount);
            rvStamps.setAdapter(adapter);
            rvStamps.setNestedScrollingEnabled(false);
        }

        // The counter appears exactly when the grid does not: unlimited cards show the bare count,
        // limited cards show count and quantity through the stamp_counter string.
        if (mStampsQuantity <= 10 && !mIsUnlimited) {
            tvCounter.setVisibility(View.GONE);
        } else {
            tvCounter.setVisibility(View.VISIBLE);
            if (mIsUnlimited) {
                tvCounter.setText(String.valueOf(mCollectedStampsCount));

            } else {
                tvCounter.setText(getString(R.string.stamp_counter, mCollectedStampsCount, mStampsQuantity));
            }
        }

        if (mIsUnlimited) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setMax(mStampsQuantity);
            progressBar.setProgress(mCollectedStampsCount);
        }
        // Geo stamps never show the manual add button; others show it until the card is complete.
        if (!mIsGeoStamp && !allStampsAreCollected()) {
            btnAddStamp.setVisibility(View.VISIBLE);
        } else {
            btnAddStamp.setVisibility(View.GONE);
        }
        // Clearing is offered once an unlimited card has any stamp or a limited card is complete.
        if ((mIsUnlimited && mCollectedStampsCount > 0) || allStampsAreCollected()) {
            btnClearStamps.setVisibility(View.VISIBLE);
        } else {
            btnClearStamps.setVisibility(View.GONE);
        }
        // A completed card shows the issued message in place of the description when one exists;
        // this branch leaves the view's visibility unchanged.
        if (allStampsAreCollected() && mStampItem.getIssuedMessage() != null) {
            tvDescription.loadData(mStampItem.getIssuedMessage());
        } else if (mStampItem.getDescription() != null) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.loadData(mStampItem.getDescription());
        }
    }

    /**
     * Unlimited cards are never complete. Example: 5 of 5 or 6 of 5 gives true, 4 of 5 gives
     * false.
     */
    private boolean allStampsAreCollected() {
        return mCollectedStampsCount >= mStampsQuantity && !mIsUnlimited;
    }

    /**
     * Returns the first location in list order whose radius contains the fix, not the closest one,
     * and null when there is no fix.
     */
    private RealmStampLocation getStampInRadius() {
        if (mCurrentLocation != null && !mStampLocations.isEmpty()) {
            for (RealmStampLocation location : mStampLocations) {
                if (StampGeoServiceDelegate.isLocationInRadius(mCurrentLocation, location.getLatitude(),
                        location.getLongitude(), location.getRadius())) {
                    return location;
                }
            }
        }
        return null;
    }

    /**
     * Picks the location named in the not-in-radius message.
     */
    private RealmStampLocation getNearestLocationWithAddress() {
        if (mStampLocations != null && !mStampLocations.isEmpty()) {
            if (mCurrentLocation == null) {
                // Without a fix, the first location that has an address wins.
                for (RealmStampLocation location : mStampLocations) {
                    if (!TextUtils.isEmpty(location.getAddress())) {
                        return location;
                    }
                }
            } else {
                Float minDistance = Float.MAX_VALUE;
                // The search starts from the first location, so if no location has an address, or
                // every distance is null, that first location is returned even without an address.
                RealmStampLocation nearestLocation = mStampLocations.get(0);
                for (RealmStampLocation location : mStampLocations) {
                    if (!TextUtils.isEmpty(location.getAddress())) {
                        Float distance = StampGeoServiceDelegate.getDistanceToUserLocation(mCurrentLocation,
                                location.getLatitude(), location.getLongitude());
                        if (distance != null && distance < minDistance) {
                            minDistance = distance;
                            nearestLocation = location;
                        }
                    }
                }
                return nearestLocation;
            }
        }
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
        if (mStampItem != null) {
            initLocationInfo();
        }
    }

    /**
     * Runs after each Realm change and each fix.
     */
    private void initLocationInfo() {
        boolean inRadius;
        RealmStampLocation stampLocation = getStampInRadius();
        if (stampLocation != null) {
            inRadius = true;
        } else {
            inRadius = false;
        }

        // Outside every radius on a geo stamp, shows the nearest address and either the user's
        // coordinates or a location error; if no location is found, the text view is left as it
        // was.
        if (!inRadius && mIsGeoStamp) {
            RealmStampLocation nearestLocation = getNearestLocationWithAddress();
            if (nearestLocation != null) {
                // The address is placed inside HTML markup that Html.fromHtml renders below.
                String notInRadiusText = getString(R.string.not_in_radius) + " <b>" + nearestLocation.getAddress() + "</b><br/>";
                if (mCurrentLocation != null) {
                    notInRadiusText += "Your location is: ";
                    notInRadiusText += mCurrentLocation.getLatitude() + ", " + mCurrentLocation.getLongitude();
                } else {
                    notInRadiusText += getString(R.string.form_editor_location_error);
                }
                tvNotInRadius.setText(Html.fromHtml(notInRadiusText));
                tvNotInRadius.setVisibility(View.VISIBLE);
            }

        } else {
            tvNotInRadius.setVisibility(View.GONE);
        }

        // The countdown starts only inside a radius on a card that is not complete.
        if (mIsGeoStamp && !allStampsAreCollected() && inRadius){
            enableTimer();
        }
    }

    private void enableTimer() {
        long updatedAtMs = mStampItem.getLastUpdateMillis();
        long intervalMs = mStampItem.getIntervalMillis();

        // Example: last update at 10:00, a one-hour interval and zero correlation give a finish
        // time of 11:00.
        long finishTime = updatedAtMs + intervalMs + mCorrelationTimeMillis;

        // With day accuracy, the finish is moved back to midnight at the start of its day in the
        // device's default time zone. Example: 14:30 becomes 00:00 that same day.
        if ("days".equals(mStampItem.getAccuracy())) {
            Calendar updatedAtCalend = Calendar.getInstance();
            updatedAtCalend.setTimeInMillis(finishTime);

            updatedAtCalend.set(Calendar.HOUR_OF_DAY, 0);
            updatedAtCalend.set(Calendar.MINUTE, 0);
            updatedAtCalend.set(Calendar.SECOND, 0);

            finishTime = updatedAtCalend.getTimeInMillis();
        }

        Calendar calendar = Calendar.getInstance();
        // Milliseconds of the current time are zeroed before the comparison with the finish time.
        calendar.set(Calendar.MILLISECOND, 0);
        long currentTimeMs = calendar.getTimeInMillis();

        Log.d("StampGeoService", "END AT: " + new Date(finishTime).toString() + ", NOW: "
                + calendar.getTime().toString() + ", intervalMillis " + intervalMs);

        // If the finish time is not in the future, no timer starts and the timer row keeps its
        // current visibility.
        if (finishTime > currentTimeMs) {
            llTimer.setVisibility(View.VISIBLE);
            // Cancels any earlier timer first, so repeated fixes do not leave two countdowns
            // writing to tvTimer.
            cancelTimer();
            mCountDownTimer = new CountDownTimer(finishTime - currentTimeMs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setTimer(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // The timer can outlive the view, so it touches the view only while the
                    // fragment is still added.
                    if (isAdded()) {
                        llTimer.setVisibility(View.GONE);
                        onTimerFinished();
                    }
                }
            }.start();
        }
    }

    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void onTimerFinished() {
        StampGeoService.start(getActivity());
    }

    /**
     * Example: 3,725,000 ms is 3725 s, which is 1 h with 125 s left: 2 min and 5 s, shown as
     * 01:02:05. Hours are not wrapped, so 100 hours shows as 100.
     */
    private void setTimer(long millisUntilFinished) {
        int seconds = (int) (millisUntilFinished / 1000);

        int hours = seconds / (60 * 60);
        int tempMint = (seconds - (hours * 60 * 60));
        int minutes = tempMint / 60;
        int secondes = tempMint - (minutes * 60);

        String hourS, minuteS, secondeS;
        if (hours < 10) {
            hourS = "0" + hours;
        } else {
            hourS = String.valueOf(hours);
        }

        if (minutes < 10) {
            minuteS = "0" + minutes;
        } else {
            minuteS = String.valueOf(minutes);
        }

        if (secondes < 10) {
            secondeS = "0" + secondes;
        } else {
            secondeS = String.valueOf(secondes);
        }

        tvTimer.setText(hourS + ":" + minuteS + ":" + secondeS);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.stamp_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.stamp_history:
                // Puts the history screen in the container and adds it to the back stack, so back
                // returns to this card.
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, StampHistoryFragment.newInstance(mGadgetId))
                        .addToBackStack("stamp").commit();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // The clear button opens the dialog in clear mode; the add button opens it in add mode.
        switch (v.getId()) {
            case R.id.btnClearStamps:
                showStampsDialog(true);
                break;
            case R.id.button:
                showStampsDialog(false);
                break;
            default:
                break;
        }
    }

    private void showStampsDialog(boolean clear) {
        // Needs mStampItem for its id, which is set only after the first non-empty Realm change.
        StampCreateDialogFragment stampCreateDialogFragment = StampCreateDialogFragment.newInstance(mSessionId,
                mGadgetId, mStampItem.getId(), clear);
        stampCreateDialogFragment.show(getFragmentManager(), "stamp");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Connects on every resume, so onConnected reads the last location and asks for new
        // updates each time.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    public void disconnect() {
        if (mGoogleApiClient != null) {
            // Updates are removed before disconnecting, and only when the client is connected.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                mGoogleApiClient.disconnect();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        disconnect();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and detaches the Realm listener so neither calls back into a
        // destroyed fragment.
        cancelTimer();
        if (mStampResults != null) {
            mStampResults.removeChangeListener(mStampsChangeListener);
        }
        super.onDestroy();
    }

}
