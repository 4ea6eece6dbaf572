/*
 * Submits a rating for one information item of a gadget and returns the created rating as the
 * server reports it. The caller's JSON is wrapped under a "rating" key.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class InfoRatingCreateRequest extends RetrofitSpiceRequest<InfoRating, LannorenApi> {

    private Context context;
    private String apiVersion;
    private String appUid;
    private long addedGadgetId;
    private long itemId;
    private JsonObject body;

    public InfoRatingCreateRequest(Context context, long addedGadgetId, long itemId, JsonObject infoJson) {
        super(InfoRating.class, LannorenApi.class);
        this.context = context;
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.addedGadgetId = addedGadgetId;
        this.itemId = itemId;

        this.body = new JsonObject();
        // A caller's object X is sent as {"rating": X}.
        body.add("rating", infoJson);
    }

    @Override
    public InfoRating loadDataFromNetwork() throws Exception {
        // Unlike most requests here, the retry policy is left unchanged and nothing is stored
        // locally.
        return getService().createRating(apiVersion, appUid, addedGadgetId, itemId, body);
    }
}
