package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Saves a new delivery location for the signed-in user; the answer is the saved location with the
 * id the server gave it.
 */
public class CreateDeliveryLocationRequest extends RetrofitSpiceRequest<DeliveryLocation, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private DeliveryLocation deliveryLocation;

    public CreateDeliveryLocationRequest(Context context, DeliveryLocation deliveryLocation) {
        super(DeliveryLocation.class, LannorenApi.class);
        // The version and key strings are read once here, so the request holds no Context.
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        // Kept by reference and sent only when the request runs, so changes made to the location
        // before then are sent too.
        this.deliveryLocation = deliveryLocation;
    }

    @Override
    public DeliveryLocation loadDataFromNetwork() throws Exception {
        // Not repeated on failure, so one tap never creates the location twice.
        setRetryPolicy(null);
        return getService().createDeliveryLocation(apiVersion, appUid, deliveryLocation);
    }
}
