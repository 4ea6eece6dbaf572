/*
 * RoboSpice request that posts the filled-in form of one step of a participation and returns the
 * saved FormResult. The API version and key come from string resources, and the caller builds the
 * JSON body.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.program.FormResult;
import com.google.gson.JsonObject;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Saves the form of a participation's step: body {"field": {element id: value}}.
 */
public class ProgramSaveStepRequest extends RetrofitSpiceRequest<FormResult, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private long gadgetId;
    private long participationId;
    private long stepId;
    /**
     * Kept as given and sent unchanged, so the caller must shape it like {"field": {"12": "yes"}}.
     */
    private JsonObject body;

    public ProgramSaveStepRequest(Context context, long gadgetId, long participationId, long stepId, JsonObject body) {
        super(FormResult.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.gadgetId = gadgetId;
        this.participationId = participationId;
        this.stepId = stepId;
        this.body = body;
    }

    @Override
    public FormResult loadDataFromNetwork() throws Exception {
        // Not retried, so a failed save is not posted a second time.
        setRetryPolicy(null);
        return getService().saveProgramStep(apiVersion, appUid, gadgetId, participationId, stepId, body);
    }
}
