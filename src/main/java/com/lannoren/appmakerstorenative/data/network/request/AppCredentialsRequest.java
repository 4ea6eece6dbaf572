/*
 * Fetches the app credentials, passes them to AppCredentials.update, and returns them. No retry
 * policy is cleared here, so RoboSpice's default retry behaviour applies.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.AppCredentials;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class AppCredentialsRequest extends RetrofitSpiceRequest<AppCredentials, LannorenApi> {
    private Context context;
    private String apiVersion;
    private String appUid;

    public AppCredentialsRequest(Context context) {
        super(AppCredentials.class, LannorenApi.class);
        this.context = context;
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
    }

    /**
     * update runs before the return, so the credentials are handed to AppCredentials before any
     * listener sees the result.
     */
    @Override
    public AppCredentials loadDataFromNetwork() {
        AppCredentials appCredentials = getService().getAppCredentials(apiVersion, appUid);
        AppCredentials.update(appCredentials);
        return appCredentials;
    }
}
