/*
 * Asks the API to issue an invoice for one widget's take-away order and returns no result. The API
 * version and key come from string resources. The session token is read at construction, so a
 * request built before login and run afterwards sends the older token.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayRequestInvoiceRequest extends RetrofitSpiceRequest<Void, LannorenApi> {

    public static final String CACHE_KEY = TakeAwayRequestInvoiceRequest.class.getCanonicalName();

    private String apiSessionToken;
    private String apiVersion;
    private String appUid;
    private final long widgetId;

    public TakeAwayRequestInvoiceRequest(Context context, long widgetId) {
        super(Void.class, LannorenApi.class);
        this.apiVersion = context.getString(R.string.api_version);
        this.appUid = context.getString(R.string.api_key);
        this.widgetId = widgetId;
        this.apiSessionToken = SessionToken.getSessionToken();
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        // The returned value is ignored, and failure reaches the listener only as an exception.
        getService().takeAwayRequestInvoice(apiVersion, appUid, widgetId, apiSessionToken);
        return null;
    }
}
