/*
 * Pays for one widget's take-away cart by sending a Stripe token, with no result returned. The
 * fields come from string resources and from the session token read when the request is built.
 * This request keeps RoboSpice's default retry policy, unlike the reorder and cart-update
 * requests.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayStripePurchaseRequest extends RetrofitSpiceRequest<Void, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private String stripeToken;
    private final long widgetId;
    private String apiSessionToken;

    public TakeAwayStripePurchaseRequest(Context context, long widgetId, String stripeToken) {
        super(Void.class, LannorenApi.class);
        this.apiVersion = context.getString(R.string.api_version);
        this.appUid = context.getString(R.string.api_key);
        this.widgetId = widgetId;
        this.stripeToken = stripeToken;
        this.apiSessionToken = SessionToken.getSessionToken();
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        // Any value the service returns is dropped, and the caller sees failure only as an
        // exception.
        getService().takeAwayStripePurchase(apiVersion, appUid, widgetId, stripeToken, apiSessionToken);
        return null;
    }
}
