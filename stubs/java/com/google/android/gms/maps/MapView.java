// Stand-in for Google Maps' MapView: a plain view that lists the map's markers and hands its
// GoogleMap to getMapAsync callbacks through the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private final GoogleMap mMap = new GoogleMap(this);
    private final LinearLayout mMarkerList;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        mMarkerList = new LinearLayout(context);
        mMarkerList.setOrientation(LinearLayout.VERTICAL);
        addView(mMarkerList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    void showMarker(final GoogleMap map, final Marker marker) {
        TextView row = new TextView(getContext());
        row.setText(marker.getTitle() != null ? marker.getTitle() : marker.getPosition().toString());
        row.setContentDescription(marker.getSnippet());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMarkerTapped(marker);
            }
        });
        mMarkerList.addView(row);
    }

    /**
     * The lifecycle calls do nothing in this stub, though Google Maps' MapView needs them
     * forwarded to create and run its map; here onDestroy only drops getMapAsync callbacks that
     * have not run yet.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
