/*
 * Asks the backend to start password recovery for an end user identified by email or phone. The
 * JSON body is built entirely in the constructor.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class ForgotPasswordRequest extends RetrofitSpiceRequest<Void, LannorenApi> {

    public static final int TYPE_EMAIL = 0;
    public static final int TYPE_PHONE = 1;

    private String apiVersion;
    private String appUid;
    private JsonObject body;

    public ForgotPasswordRequest(Context context, int type, String value) {
        super(Void.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);

        this.body = new JsonObject();
        JsonObject endUser = new JsonObject();
        body.add("end_user", endUser);

        // TYPE_EMAIL builds {"end_user": {"email": value}}. Any other type, not only TYPE_PHONE,
        // puts the value under "phone" instead.
        if (type == TYPE_EMAIL) {
            endUser.addProperty("email", value);
        } else {
            endUser.addProperty("phone", value);
        }
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        // Retries are off, so a failed request does not send a second recovery message.
        setRetryPolicy(null);
        return getService().restorePassword(apiVersion, appUid, body);
    }
}
