/*
 * RoboSpice request for a captcha. The API version and key come from string resources at
 * construction, and loadDataFromNetwork fetches one Captcha object.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.Captcha;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Asks the server for a new captcha picture and its key, for the request-access form.
 */
public class CaptchaRequest extends RetrofitSpiceRequest<Captcha, LannorenApi> {

    private String apiVersion;
    private String appUid;

    public CaptchaRequest(Context context) {
        super(Captcha.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
    }

    @Override
    public Captcha loadDataFromNetwork() throws Exception {
        // Not retried on failure, so getting another captcha takes a new request.
        setRetryPolicy(null);
        return getService().getCaptcha(apiVersion, appUid);
    }
}
