package com.lannoren.appmakerstorenative.gadgets.forecast;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmForecastItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.ForecastRequest;
import com.lannoren.appmakerstorenative.data.realm.ForecastSettings;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.ForecastItem;

/**
 * The forecast gadget: today (ForecastDayFragment) and the week (ForecastWeekFragment) in two tabs,
 * for the gadget's place or, when it has none, for the device's location, named through
 * MyLocationListener. The place shown is kept in ForecastSettings, which the two screens read.
 */
public class ForecastMainFragment extends BaseRealmGadgetFragment implements
        MyLocationListener.ForecastLocationCallback, TabLayout.OnTabSelectedListener {

    /**
     * Key under which the forecast reaches the tab screens, added to a copy of this fragment's own
     * arguments.
     */
    private static final String ARG_FORECAST_ITEM = "arg_forecast_item";

    private TabLayout mTabLayout;
    private LocationManager mLocationManager;
    private MyLocationListener mLocationListener;
    private ForecastItem mForecastItem;

    /**
     * The value, given in Celsius, in the scale asked for, e.g. 20 gives 68 in Fahrenheit.
     */
    public static double getTemperature(double value, boolean isCelsius) {
        // value * 9 is a double before the division, so 9 / 5 is not cut to 1. For example, -40
        // gives -40.
        return isCelsius ? value : value * 9 / 5 + 32;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gadget_forecast, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The order matters: onTabSelected takes position 0 as today and any other as the week.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.forecast_today));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.forecast_week));
        mTabLayout.addOnTabSelectedListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDefaultTitle();
        initRootSubgadgets();

        // A place stored for this gadget wins; the device's location is used only when there is
        // none.
        RealmForecastItem place = getRealm().where(RealmForecastItem.class)
                .equalTo("gadgetId", getGadgetId()).findFirst();
        if (place != null) {
            onForecastItemReady(place);
        } else {
            startLocating();
        }
    }

    /**
     * Says that the location is not known until the first fix (the last known one, if any) has
     * been named.
     */
    private void startLocating() {
        stopProgress(true);
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        mLocationListener = new MyLocationListener(this);
        try {
            // Both providers are asked with no minimum time or distance, so every fix reaches the
            // listener until onDestroy removes it. The last known fix of each is passed on at
            // once, so a cached place shows without waiting.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener);
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null) {
                    mLocationListener.onLocationChanged(location);
                }
            }
        } catch (SecurityException e) {
            // No location permission: the location stays unknown.
            e.printStackTrace();
        }
    }

    /**
     * Keeps the place in the gadget's settings and asks for its forecast.
     */
    @Override
    public void onForecastItemReady(RealmForecastItem forecastItem) {
        // Location fixes can arrive after the fragment is detached.
        if (!isAdded()) {
            return;
        }
        ForecastSettings forecastSettings = ForecastSettings.getInstance(getRealm(), getGadgetId());
        // The place is written before the request, so the screens see the new place even if the
        // forecast fails.
        getRealm().beginTransaction();
        forecastSettings.setFieldsFromForecastItem(forecastItem);
        getRealm().commitTransaction();

        startProgress();
        getSpiceManager().execute(new ForecastRequest(getActivity(), forecastItem.getLatitude(),
                forecastItem.getLongitude()), new BaseErrorRequestListener<ForecastItem>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                if (isAdded()) {
                    stopProgress(false);
                }
            }

            @Override
            public void onRequestSuccess(ForecastItem result) {
                // The superclass handler runs first.
                super.onRequestSuccess(result);
                if (isAdded()) {
                    mForecastItem = result;
                    // Selecting tab 0 shows today. If tab 0 is already selected, TabLayout calls
                    // onTabReselected instead, which also rebuilds it.
                    mTabLayout.getTabAt(0).select();
                }
            }
        });
    }

    /**
     * Today in the first tab, the week in the second; nothing before the forecast has come.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Null until the first forecast has come, so tabs can be switched before that without
        // effect.
        if (mForecastItem == null) {
            return;
        }
        Fragment fragment = tab.getPosition() == 0 ? new ForecastDayFragment() : new ForecastWeekFragment();
        // A copy keeps the gadget's own arguments for the child without changing this fragment's
        // bundle.
        Bundle arguments = new Bundle(getArguments());
        arguments.putParcelable(ARG_FORECAST_ITEM, mForecastItem);
        fragment.setArguments(arguments);
        // Replace keeps a single tab screen in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting rebuilds the screen, which is how a newer forecast reaches a tab that is
        // already selected.
        onTabSelected(tab);
    }

    @Override
    public void onDestroy() {
        // Set only when locating started; otherwise no listener was registered.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }
}
