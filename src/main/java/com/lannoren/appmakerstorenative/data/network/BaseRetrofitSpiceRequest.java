/*
 * Base for Retrofit spice requests on the API interface. It reads the API version and app key from
 * string resources when it is built, so subclasses can use them without keeping the Context.
 */
package com.lannoren.appmakerstorenative.data.network;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public abstract class BaseRetrofitSpiceRequest<T> extends RetrofitSpiceRequest<T, LannorenApi> {

    private String apiVersion;
    private String appUid;

    public BaseRetrofitSpiceRequest(Context context, Class<T> clazz) {
        super(clazz, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
    }

    protected String getApiVersion() {
        return apiVersion;
    }

    protected String getAppUid() {
        return appUid;
    }
}
