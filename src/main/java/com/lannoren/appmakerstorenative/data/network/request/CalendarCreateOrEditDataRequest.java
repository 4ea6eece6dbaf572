/*
 * RoboSpice request that sends one reminder's data to the calendar gadget. The constructor reads
 * the API version and key from string resources and stores the target. loadDataFromNetwork, run
 * later by the spice service, turns the data into JSON and calls the edit or the create endpoint,
 * then returns the server's copy of the reminder.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Creates a reminder of the signed-in user, or edits the one with the data's id.
 */
public class CalendarCreateOrEditDataRequest extends RetrofitSpiceRequest<CalendarDataModel.CalendarData, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private long gadgetId;
    private CalendarDataModel.CalendarData calendarData;
    private boolean isEdit;

    public CalendarCreateOrEditDataRequest(Context context, long gadgetId, CalendarDataModel.CalendarData calendarData, boolean isEdit) {
        super(CalendarDataModel.CalendarData.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.gadgetId = gadgetId;
        this.calendarData = calendarData;
        this.isEdit = isEdit;
    }

    @Override
    public CalendarDataModel.CalendarData loadDataFromNetwork() throws Exception {
        // Not retried on failure, so the create or edit call is made only once.
        setRetryPolicy(null);
        // A fresh default Gson is used, so only the data class's own fields and annotations shape
        // the body.
        JsonObject body = new Gson().toJsonTree(calendarData).getAsJsonObject();
        // With isEdit true, the data's id picks the reminder to change, so it must be the server's
        // id. Otherwise the id is not part of the path.
        if (isEdit) {
            return getService().calendarEditData(apiVersion, appUid, gadgetId, calendarData.id, body);
        }
        return getService().calendarCreateData(apiVersion, appUid, gadgetId, body);
    }
}
