/*
 * Asks the API to reorder a past take-away order for a widget and returns the resulting
 * TakeAwayOrder. Unlike the other cart requests, it sends the session token inside a JSON body
 * built once in the constructor, not as a separate argument.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayReorderRequest extends RetrofitSpiceRequest<TakeAwayOrder, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private long widgetId;
    private long orderId;
    private JsonObject jsonObject;

    public TakeAwayReorderRequest(Context context, long widgetId, long orderId) {
        super(TakeAwayOrder.class, LannorenApi.class);
        this.apiVersion = context.getString(R.string.api_version);
        this.appUid = context.getString(R.string.api_key);
        this.orderId = orderId;
        this.widgetId = widgetId;

        jsonObject = new JsonObject();
        jsonObject.addProperty("api_session_token", SessionToken.getSessionToken());

    }

    @Override
    public TakeAwayOrder loadDataFromNetwork() throws Exception {
        // Clearing the retry policy makes RoboSpice run this once, so an automatic retry can't
        // submit the same reorder a second time.
        setRetryPolicy(null);
        return getService().takeAwayReorder(apiVersion, appUid, widgetId, orderId, jsonObject);
    }
}
