/*
 * BaseRetrofitSpiceRequest subclass that tells the server the guest with guestId will not attend
 * the event. It sends this device's generated id as well, and its Void result signals only success
 * or failure.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.network.BaseRetrofitSpiceRequest;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;

/**
 * A guest refuses an event they attend; the response has no body.
 */
public class EventsRefuseRequest extends BaseRetrofitSpiceRequest<Void> {

    private long gadgetId;
    private long eventId;
    private long guestId;
    private String uuid;

    public EventsRefuseRequest(Context context, long gadgetId, long eventId, long guestId) {
        super(context, Void.class);
        this.gadgetId = gadgetId;
        this.eventId = eventId;
        this.guestId = guestId;
        // Computed at construction from the context, so loadDataFromNetwork does not need one.
        uuid = AndroidIdDeviceParameter.generateAndroidId(context);
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        // Not retried, so the refusal is sent only once.
        setRetryPolicy(null);
        return getService().refuseEventsAttend(getApiVersion(), getAppUid(), gadgetId, eventId, guestId, uuid);
    }
}
