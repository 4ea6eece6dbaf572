/*
 * Request built on BaseRetrofitSpiceRequest, which supplies the API version, the key and the
 * service. It asks for the guest statuses of one event in one gadget and sends this device's
 * generated id with them.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.entity.EventsCheckGuestStatusResponse;
import com.lannoren.appmakerstorenative.data.network.BaseRetrofitSpiceRequest;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;

/**
 * Loads an event's guests with their statuses; the device id tells the backend which guest is
 * this device.
 */
public class EventsGuestStatusRequest extends BaseRetrofitSpiceRequest<EventsCheckGuestStatusResponse.EventsCheckGuestStatusResponseList> {

    private long gadgetId;
    private long eventId;
    private String uuid;

    public EventsGuestStatusRequest(Context context, long gadgetId, long eventId) {
        super(context, EventsCheckGuestStatusResponse.EventsCheckGuestStatusResponseList.class);
        this.gadgetId = gadgetId;
        this.eventId = eventId;
        // Computed once from the context at construction, so loadDataFromNetwork does not need a
        // Context.
        uuid = AndroidIdDeviceParameter.generateAndroidId(context);
    }

    @Override
    public EventsCheckGuestStatusResponse.EventsCheckGuestStatusResponseList loadDataFromNetwork() throws Exception {
        // Not retried, so a failure reaches the listener after the first attempt.
        setRetryPolicy(null);
        return getService().getEventsGuestStatus(getApiVersion(), getAppUid(), gadgetId, eventId, uuid);
    }
}
