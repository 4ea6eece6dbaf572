/*
 * Triggers a points purchase for one widget's take-away cart. The cart is identified by the
 * session token captured when the request is built, and no result is returned.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayPointsPurchaseRequest extends RetrofitSpiceRequest<Void, LannorenApi> {
    public static final String CACHE_KEY =TakeAwayPointsPurchaseRequest.class.getCanonicalName();

    private String apiVersion;
    private String appUid;

    private final long widgetId;

    private String apiSessionToken;

    public TakeAwayPointsPurchaseRequest(Context mContext, long widgetId) {
        super(Void.class, LannorenApi.class);

        apiVersion = mContext.getString(R.string.api_version);
        appUid = mContext.getString(R.string.api_key);
        this.widgetId = widgetId;

        // The token is read at construction, not when the request runs.
        apiSessionToken = SessionToken.getSessionToken();
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {

        // The service call's return value is discarded and null is returned for the Void result,
        // so listeners learn only whether the call succeeded or failed.
        getService().takeAwayPointsPurchase(apiVersion, appUid, widgetId, apiSessionToken );

        return null;
    }
}
