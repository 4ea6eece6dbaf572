/*
 * Confirms a PayPal payment for one widget's take-away cart through the API and returns no result.
 * The constructor reads the API version and key from string resources and reads the session token
 * once, so the token sent is the one current when the request was built, not when it runs.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayProcessPaypalCartRequest extends RetrofitSpiceRequest<Void, LannorenApi> {

    public static final String CACHE_KEY = TakeAwayProcessPaypalCartRequest.class.getCanonicalName();

    private String apiVersion;
    private String appUid;
    private String apiSessionToken;
    private final long widgetId;
    private String paypalPayment;

    public TakeAwayProcessPaypalCartRequest(Context context, long widgetId, String paypalPayment) {
        super(Void.class, LannorenApi.class);
        this.apiVersion = context.getString(R.string.api_version);
        this.appUid = context.getString(R.string.api_key);
        this.widgetId = widgetId;
        this.paypalPayment = paypalPayment;
        this.apiSessionToken = SessionToken.getSessionToken();
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        // Any value the call returns is ignored, so listeners learn of a failed confirmation only
        // through an exception.
        getService().takeAwayConfirmPaypalOrder(apiVersion, appUid, widgetId, paypalPayment, apiSessionToken);
        return null;
    }
}
