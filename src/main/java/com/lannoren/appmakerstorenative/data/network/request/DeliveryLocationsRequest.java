/*
 * RoboSpice request that loads the list of saved delivery locations. It sends the API version and
 * key, which are read from string resources when the request is built.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Loads the signed-in user's saved delivery locations.
 */
public class DeliveryLocationsRequest extends RetrofitSpiceRequest<DeliveryLocation.DeliveryLocationList, LannorenApi> {

    private String apiVersion;
    private String appUid;

    public DeliveryLocationsRequest(Context context) {
        super(DeliveryLocation.DeliveryLocationList.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
    }

    @Override
    public DeliveryLocation.DeliveryLocationList loadDataFromNetwork() throws Exception {
        // Unlike the other requests in these files, this one leaves RoboSpice's default retry
        // policy in place. A failed load may therefore be attempted again before listeners hear of
        // the failure.
        return getService().getDeliveryLocations(apiVersion, appUid);
    }
}
