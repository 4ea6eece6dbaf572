/*
 * Fetches the current take-away cart of a widget as a TakeAwayOrder. It sends the API version and
 * key from resources and the session token read at construction.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayShowCartItemsRequest extends RetrofitSpiceRequest<TakeAwayOrder, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private final long widgetId;
    private String apiSessionToken;

    public TakeAwayShowCartItemsRequest(Context context, long widgetId){
        super(TakeAwayOrder.class, LannorenApi.class);
        this.apiVersion = context.getString(R.string.api_version);
        this.appUid = context.getString(R.string.api_key);
        this.widgetId = widgetId;
        this.apiSessionToken = SessionToken.getSessionToken();
    }

    /**
     * RoboSpice dispatches pending requests with lower values first, so queued requests such as
     * the item removal, which returns 0, run before this listing, which returns 100.
     */
    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public TakeAwayOrder loadDataFromNetwork() throws Exception {
        return getService().takeAwayShowCartItems(apiVersion, appUid, widgetId, apiSessionToken);
    }
}
