/*
 * Sends a password reset for an end user. The constructor builds a JSON body of the form
 * {"end_user": {"password", "code", optional "phone"}}. loadDataFromNetwork posts that body with
 * the API version and app key, and no result is returned.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class ResetPasswordRequest extends RetrofitSpiceRequest<Void, LannorenApi> {
    private String apiVersion;
    private String appUid;

    private JsonObject body ;

    public ResetPasswordRequest(Context context, String password, String code, String phone) {
        super(Void.class, LannorenApi.class);

        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);


        body = new JsonObject();
        JsonObject user= new JsonObject();
        // The inner object is attached before its properties are filled. Gson adds it by
        // reference, so the later addProperty calls still appear inside body.
        body.add("end_user", user);

        user.addProperty("password", password);
        user.addProperty( "code", code);

        // A null or empty phone is left out of the body entirely rather than sent as an empty
        // string.
        if(!TextUtils.isEmpty(phone)) {
            user.addProperty( "phone", phone);
        }
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        //не перезапускаем при ошибке
        setRetryPolicy(null);

        // The body was fixed in the constructor, so running the request again resends exactly the
        // same values.
        return getService().resetPassword(apiVersion, appUid, body);
    }
}
