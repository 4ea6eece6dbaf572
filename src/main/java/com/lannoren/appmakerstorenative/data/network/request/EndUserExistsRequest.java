/*
 * Asks the backend whether an end user exists for this app and turns the answer into a three-state
 * Boolean: the "exist" flag of a successful reply, or a value chosen from the HTTP status when the
 * call fails. The API version and app key strings are read once in the constructor.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import retrofit.RetrofitError;

public class EndUserExistsRequest extends RetrofitSpiceRequest<Boolean, LannorenApi> {

    private String apiVersion;
    private String appUid;

    public EndUserExistsRequest(Context context) {
        super(Boolean.class, LannorenApi.class);

        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);

        try {
            JsonObject jsonObject = getService().isUserExists(apiVersion, appUid);
            return jsonObject.get("exist").getAsBoolean();
        } catch (RetrofitError e) {
            // A failed call maps its status like this: 404 gives false and 422 gives null. Any
            // other status, such as 500, gives true.
            int responseCode = e.getResponse().getStatus();
            if (responseCode == 404) {
                return false;
            } else if (responseCode == 422) {
                return null;
            } else {
                return true;
            }
        }
    }
}
