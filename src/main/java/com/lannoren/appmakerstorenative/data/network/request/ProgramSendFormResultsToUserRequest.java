/*
 * RoboSpice request that asks the server to e-mail a saved step's results. loadDataFromNetwork
 * wraps the address in a one-key JSON body and posts it for the given gadget, participation and
 * step.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * E-mails a step's saved results to the address given, or to the signed-in user when it is null.
 */
public class ProgramSendFormResultsToUserRequest extends RetrofitSpiceRequest<Void, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private long gadgetId;
    private long participationId;
    private long stepId;
    private String email;

    public ProgramSendFormResultsToUserRequest(Context context, long gadgetId, long participationId, long stepId, String email) {
        super(Void.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.gadgetId = gadgetId;
        this.participationId = participationId;
        this.stepId = stepId;
        this.email = email;
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        // Not retried on failure.
        setRetryPolicy(null);
        JsonObject body = new JsonObject();
        // When email is null, Gson's addProperty stores a JSON null under the key. The JsonObject
        // still has an "email" member, just with no string value.
        body.addProperty("email", email);
        return getService().sendProgramFormResults(apiVersion, appUid, gadgetId, participationId, stepId, body);
    }
}
