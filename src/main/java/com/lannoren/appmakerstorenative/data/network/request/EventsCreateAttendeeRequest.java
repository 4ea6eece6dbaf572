/*
 * Posts a map of attendee form fields for one gadget and returns nothing. The API version and app
 * key come from the base request class.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.network.BaseRetrofitSpiceRequest;

import java.util.Map;

public class EventsCreateAttendeeRequest extends BaseRetrofitSpiceRequest<Void> {

    private long gadgetId;
    private Map<String, String> fields;

    public EventsCreateAttendeeRequest(Context context, long gadgetId, Map<String, String> fields) {
        super(context, Void.class);
        this.gadgetId = gadgetId;
        this.fields = fields;
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        // Retries are switched off, so a failed submission is reported once rather than resent.
        setRetryPolicy(null);
        return getService().eventsCreateAttendee(getApiVersion(), getAppUid(), gadgetId, fields);
    }
}
