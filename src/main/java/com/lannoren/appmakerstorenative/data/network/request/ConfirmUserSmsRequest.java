/*
 * Confirms a user's SMS code by sending the given confirmation token to the server and returns the
 * service's Void result.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class ConfirmUserSmsRequest extends RetrofitSpiceRequest<Void, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private JsonObject body;

    public ConfirmUserSmsRequest(Context context, String confirmationToken) {
        super(Void.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);

        // The body is built once in the constructor as {"token": confirmationToken}, so running
        // the request again sends the same token.
        body = new JsonObject();
        body.addProperty("token", confirmationToken);
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);
        return getService().confirmUserSms(apiVersion, appUid, body);
    }
}
