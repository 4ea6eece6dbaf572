package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrdersResponse;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Loads the signed-in user's orders of one period: "week", "month" or "all".
 */
public class OrderHistoryRequest extends RetrofitSpiceRequest<TakeAwayOrdersResponse, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private String period;

    public OrderHistoryRequest(Context context, String period) {
        super(TakeAwayOrdersResponse.class, LannorenApi.class);
        this.apiVersion = context.getString(R.string.api_version);
        // The version and key strings are read once here, so the request holds no Context.
        this.appUid = context.getString(R.string.api_key);
        // Not checked here: any string is sent, though only "week", "month" or "all" are expected.
        this.period = period;
    }

    @Override
    public TakeAwayOrdersResponse loadDataFromNetwork() throws Exception {
        // No retries: a refused call (no user signed in) would only be refused again.
        setRetryPolicy(null);
        return getService().getOrderHistory(apiVersion, appUid, period);
    }
}
