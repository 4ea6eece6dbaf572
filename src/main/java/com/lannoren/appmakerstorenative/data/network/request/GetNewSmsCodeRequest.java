/*
 * Asks the backend to send a new SMS code for the app's end user and returns nothing.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetNewSmsCodeRequest extends RetrofitSpiceRequest<Void, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private JsonObject body;

    public GetNewSmsCodeRequest(Context context) {
        super(Void.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);

        // The body is an empty JSON object; the call carries nothing beyond the API version and
        // app key.
        this.body = new JsonObject();
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        // Retries are off, so one call asks for at most one new code.
        setRetryPolicy(null);
        return getService().requestNewSmsCode(apiVersion, appUid, body);
    }
}
