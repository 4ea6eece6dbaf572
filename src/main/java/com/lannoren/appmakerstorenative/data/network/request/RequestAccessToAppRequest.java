package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.RequestAccessModel;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Sends a request for access to a protected app (email plus captcha answer). The server answers
 * with a status body that callers do not read.
 */
public class RequestAccessToAppRequest extends RetrofitSpiceRequest<ErrorResponse, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private RequestAccessModel requestAccessModel;

    public RequestAccessToAppRequest(Context context, RequestAccessModel requestAccessModel) {
        // ErrorResponse is only the shape of the status body; a successful send arrives as this
        // type too.
        super(ErrorResponse.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        // The model carries the email and the answer to a captcha loaded through CaptchaRequest.
        this.requestAccessModel = requestAccessModel;
    }

    @Override
    public ErrorResponse loadDataFromNetwork() throws Exception {
        // A captcha answer is good for one try, so a failed send is not repeated.
        setRetryPolicy(null);
        return getService().requestAccessToApp(apiVersion, appUid, requestAccessModel);
    }
}
