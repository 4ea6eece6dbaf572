/*
 * RoboSpice request that lists the participations for one program gadget. It stores the API
 * version, key and gadget id at construction. It returns the server's array as Participation[],
 * the array class passed to the superclass as the result type.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * The signed-in user's participations in the program gadget's programs, each with its program.
 */
public class ProgramParticipationsRequest extends RetrofitSpiceRequest<Participation[], LannorenApi> {
    private String apiVersion;
    private String appUid;
    private long gadgetId;

    public ProgramParticipationsRequest(Context context, long gadgetId) {
        super(Participation[].class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.gadgetId = gadgetId;

    }

    @Override
    public Participation[] loadDataFromNetwork() throws Exception {
        // Failures are not retried.
        setRetryPolicy(null);
        return getService().getProgramParticipations(apiVersion, appUid, gadgetId);
    }
}
