/*
 * Sends a new booking for an added gadget to the server. The booking object is first serialized
 * with Gson into a JSON tree. Its booking services are then rewritten into an index-keyed object
 * under the booking data. The response body is empty, so the request returns the service's Void
 * result.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.realm.BookingService;
import com.lannoren.appmakerstorenative.gadgets.booking.BookingCreateJson;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.util.List;

public class BookingCreateRequest extends RetrofitSpiceRequest<Void, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private long addedGadgetId;
    private BookingCreateJson booking;

    public BookingCreateRequest(Context context, long addedGadgetId, BookingCreateJson booking) {
        super(Void.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.addedGadgetId = addedGadgetId;
        this.booking = booking;

    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);

        // Serializing to a tree rather than a string lets the service list be added before
        // sending.
        Gson gson = new Gson();
        JsonObject bookingObject = gson.toJsonTree(booking).getAsJsonObject();
        List<BookingService> services = booking.getWidgetBookingData().getBookingServices();
        // When the service list is null or empty, the serialized booking is sent without any
        // assignment object.
        if (!ListUtils.isEmpty(services)) {
            JsonObject bookingDataObject = bookingObject.getAsJsonObject("widget_booking_data");
            JsonObject serviceAssigments = new JsonObject();
            // Each service becomes an entry keyed by its position. For example, services with ids
            // 7 and 9 produce {"0":{"service_id":7},"1":{"service_id":9}}.
            for (int i = 0; i < services.size(); i++) {
                BookingService service = services.get(i);
                JsonObject jsonService = new JsonObject();
                jsonService.addProperty("service_id", service.getId());
                // This relies on the serialized booking containing a widget_booking_data object.
                // Otherwise bookingDataObject is null at the add below.
                serviceAssigments.add(String.valueOf(i),jsonService);
            }
            bookingDataObject.add("service_assignments_attributes",serviceAssigments);
        }

        // The whole tree, with the assignments added, is sent as the request body.
        Void filedResponse = getService().createBooking(apiVersion, appUid, addedGadgetId, bookingObject);
        return filedResponse;
    }
}
