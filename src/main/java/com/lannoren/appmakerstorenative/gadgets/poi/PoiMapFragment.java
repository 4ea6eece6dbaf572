/*
 * Shows every POI of the current gadget as a marker on a Google map, optionally centred on a given
 * coordinate. The fragment creates its own MapView and forwards each lifecycle call to it. Once
 * the view exists, getMapAsync leads to onMapReady, which checks permissions and sets listeners,
 * then loads the markers and picks the camera target. Tapping a marker's info window opens the POI
 * detail screen, found by looking up the marker's position in mPoiList.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannoren.appmakerstorenative.GadgetActivityNoActionBar;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPoiItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.MapUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiMapFragment extends BaseRealmGadgetFragment implements OnMapReadyCallback {

    private static final String ARG_LAT = "lat";
    private static final String ARG_LON = "lon";

    private GoogleMap mMap;
    private MapView mMapView;
    private CameraUpdate mCameraUpdate;
    private double mPositionLat;
    private double mPositionLon;

    /**
     * Maps a marker position to its POI copy; it is filled in initAndAddMapPoints, and POIs with
     * identical coordinates keep only the last one.
     */
    private HashMap<LatLng, RealmPoiItem> mPoiList;

    /**
     * Writes a target coordinate into the caller's bundle and returns that same bundle; a
     * coordinate of exactly 0,0 is later read as no target.
     */
    public static Bundle addLatLonParamsToBundle(Bundle bundle, double lat, double lon) {
        bundle.putDouble(ARG_LAT, lat);
        bundle.putDouble(ARG_LON, lon);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in code rather than from a layout, so it exists before onCreateView and receives
        // onCreate's saved state.
        mMapView = new MapView(getActivity());
        mMapView.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields 0.0, which counts as no target.
            mPositionLat = arguments.getDouble(ARG_LAT);
            mPositionLon = arguments.getDouble(ARG_LON);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView.getMapAsync(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialises the Maps library before the map is used.
        MapsInitializer.initialize(getActivity());
        FrameLayout insideLayout = new FrameLayout(getActivity());
        insideLayout.addView(mMapView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        CheckInternetConnection.isConnected(getActivity());
        return insideLayout;
    }

    private void initAndAddMapPoints() {
        List<RealmPoiItem> poiItems = getRealm().where(RealmPoiItem.class)
                .equalTo("gadgetId", getGadgetId()) // only items of this gadget
                .findAll();
        if (mMap != null && !poiItems.isEmpty()) {
            // Unmanaged copies, so the items held in mPoiList do not depend on the Realm instance.
            poiItems = getRealm().copyFromRealm(poiItems);
            int postsSize = poiItems.size();
            mPoiList = new HashMap<>(postsSize);
            LatLng positionPoint = null;
            ArrayList<LatLng> latLngs = null;
            // With no target coordinate, all positions are collected so the camera can fit them;
            // otherwise the list stays null.
            if (mPositionLat == 0 && mPositionLon == 0) {
                latLngs = new ArrayList<>(postsSize);
            }
            for (RealmPoiItem gadgetItem : poiItems) {
                Double latitude = gadgetItem.getLatitude();
                Double longitude = gadgetItem.getLongitude();
                LatLng location = new LatLng(latitude, longitude);
                mPoiList.put(location, gadgetItem);
                mMap.addMarker(new MarkerOptions().position(location)
                        .title(gadgetItem.getName())
                        .snippet(gadgetItem.getAddress())
                        .icon(BitmapDescriptorFactory.defaultMarker()));
                // Only an exact match with the passed coordinate selects the point to centre on.
                if (mPositionLat == latitude && mPositionLon == longitude) {
                    positionPoint = location;
                }
                if (latLngs != null) {
                    latLngs.add(location);
                }
            }
            mCameraUpdate = null;
            if (positionPoint != null) {
                // Example: the arguments hold a coordinate equal to one POI's position → the
                // camera centres there at zoom 10.
                mCameraUpdate = CameraUpdateFactory.newLatLngZoom(positionPoint, 10.0f);
            } else {
                // Taken when no POI matched the target; with no target, latLngs holds every marker
                // position.
                mCameraUpdate = MapUtils.getCameraUpdateToFitAllMarkers(0, latLngs);
            }
        }
    }

    private void setUpMapIfNeeded() {
        if (mMap != null) {
            // The request is made only when both permissions are denied; with either one granted,
            // the my-location layer is enabled.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // With neither permission, the my-location layer stays off; the result of this
                // request is not handled here.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                mMap.setMyLocationEnabled(true);
            }
            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // mPoiList stays null until initAndAddMapPoints finds at least one POI.
                    if (mPoiList != null) {
                        RealmPoiItem item = mPoiList.get(marker.getPosition());
                        GadgetParamBundle paramBundle = new GadgetParamBundle();
                        paramBundle.setGadgetId(getGadgetId());
                        paramBundle.setParentId(item.getId());
                        GadgetActivityNoActionBar.start(
                                getActivity(),
                                PoiDetailFragment.class.getCanonicalName(),
                                paramBundle.getBundle()
                        );
                    }
                }
            });
            // The camera moves only after the map has loaded, using the update that
            // initAndAddMapPoints computes.
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded () {
                    // no camera update when the gadget has no points
                    if (mCameraUpdate != null) {
                        mMap.animateCamera(mCameraUpdate);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs its host's lifecycle calls forwarded, here and in the overrides below.
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Permissions and listeners are set first; markers and the camera target follow, and both
        // need mMap to be set.
        setUpMapIfNeeded();
        initAndAddMapPoints();
    }
}
