/*
 * RoboSpice request that deletes one reminder by gadget id and reminder id. The API version and
 * key are captured from resources at construction. The Void result means listeners learn only
 * whether the call succeeded or failed.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Removes a reminder of the signed-in user.
 */
public class CalendarRemoveDataRequest extends RetrofitSpiceRequest<Void, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private long gadgetId;
    private long calendarDataId;

    public CalendarRemoveDataRequest(Context context, long gadgetId, long calendarDataId) {
        super(Void.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.gadgetId = gadgetId;
        this.calendarDataId = calendarDataId;
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        // Not retried, so the delete call is made only once.
        setRetryPolicy(null);
        return getService().calendarRemoveData(apiVersion, appUid, gadgetId, calendarDataId);
    }
}
