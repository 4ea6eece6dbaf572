/*
 * Sends an updated set of cart items for a widget to the API. The session token is written into
 * the caller's entity so it travels in the request body. Retries are disabled, so a failed update
 * is reported once instead of being re-sent.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayUpdateCartEntity;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayUpdateCartItemsRequest extends RetrofitSpiceRequest<Void, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private final long widgetId;
    private TakeAwayUpdateCartEntity entity;

    public TakeAwayUpdateCartItemsRequest(Context context, long widgetId, TakeAwayUpdateCartEntity entity) {
        super(Void.class, LannorenApi.class);
        this.apiVersion = context.getString(R.string.api_version);
        this.appUid = context.getString(R.string.api_key);
        this.widgetId = widgetId;
        this.entity = entity;
        // This changes the caller's object in place and sets the token current at construction,
        // not the one current when the request runs.
        entity.apiSessionToken = SessionToken.getSessionToken();
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);
        return getService().takeAwayUpdateCartItems(apiVersion, appUid, widgetId, entity);
    }
}
