/*
 * RoboSpice request for one participation in the program gadget, fetched by gadget id and
 * participation id. The API version and key are read from string resources when the request is
 * built, and loadDataFromNetwork returns the parsed Participation.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * One participation of the signed-in user: its current step and saved results.
 */
public class ProgramParticipationRequest extends RetrofitSpiceRequest<Participation, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private long gadgetId;
    private long participationId;

    public ProgramParticipationRequest(Context context, long gadgetId, long participationId) {
        super(Participation.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.gadgetId = gadgetId;
        this.participationId = participationId;
    }

    @Override
    public Participation loadDataFromNetwork() throws Exception {
        // With no retry policy, a failure reaches the listener after the first attempt.
        setRetryPolicy(null);
        return getService().getProgramParticipation(apiVersion, appUid, gadgetId, participationId);
    }
}
