/*
 * Fetches the promo cart contents for one widget. The constructor resolves the API version and app
 * key from string resources and captures the current session token. loadDataFromNetwork passes
 * these values with the widget id to promoShowCartItems and returns the parsed PromoCarts.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.PromoCarts;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class PromoShowCartItemsRequest extends RetrofitSpiceRequest<PromoCarts, LannorenApi> {
    /**
     * Key string equal to the class's fully qualified name, the same for every instance.
     */
    public static final String CACHE_KEY =PromoShowCartItemsRequest.class.getCanonicalName();

    private String apiVersion;
    private String appUid;
    private final long widgetId;
    private String apiSessionToken;

    public PromoShowCartItemsRequest(Context mContext, long widgetId) {
        super(PromoCarts.class, LannorenApi.class);

        apiVersion = mContext.getString(R.string.api_version);
        appUid = mContext.getString(R.string.api_key);
        this.widgetId = widgetId;

        // Read once here, so the call uses the token that was current when the request was built,
        // not when it runs.
        apiSessionToken = SessionToken.getSessionToken();
    }

    @Override
    public PromoCarts loadDataFromNetwork() throws Exception {
       return getService().promoShowCartItems(apiVersion, appUid, widgetId, apiSessionToken );
    }
}
