/*
 * Loads the bookings of one gadget for a given day and caches the returned items in Realm. Stored
 * items that share an id with a returned item go through deleteCascade before the new items are
 * written. Each item is tagged with the gadget id, and all items are saved in one transaction. The
 * server's object is returned whether or not anything was stored.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmBookingItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.gadgets.booking.BookingDayJson;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

import java.util.List;

public class BookingGetRequest extends RetrofitSpiceRequest<BookingDayJson, LannorenApi> {
    private Context context;
    private String apiVersion;
    private String appUid;
    private long addedGadgetId;
    private int year;
    private int month;
    private int day;

    public BookingGetRequest(Context context, long addedGadgetId, int year, int month, int day) {
        super(BookingDayJson.class, LannorenApi.class);
        this.context = context;
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.addedGadgetId = addedGadgetId;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public BookingDayJson loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);
        // Year, month and day go to the server exactly as given, with no conversion of the month.
        BookingDayJson booking = getService().getBooking(apiVersion, appUid, addedGadgetId, year, month, day);
        Realm realm = Realm.getDefaultInstance();
        try {
            List<RealmBookingItem> items = booking.getItems();

            // A null or empty item list skips the transaction entirely, so existing cached items
            // stay untouched.
            if (!ListUtils.isEmpty(items)) {
                realm.beginTransaction();
                for (RealmBookingItem item : items) {
                    // Matching is by id only. A stored item with that id is cleared even if it was
                    // saved under a different gadget.
                    RealmBookingItem realmBookingItem = realm.where(RealmBookingItem.class).equalTo("id", item.getId()).findFirst();
                    if (realmBookingItem != null) {
                        realmBookingItem.deleteCascade();
                    }
                    // The gadget id is set on the unmanaged server item so later queries can find
                    // it by gadget.
                    item.setGadgetId(addedGadgetId);
                }
                // insertOrUpdate writes the whole list in the same transaction as the deletions
                // above.
                realm.insertOrUpdate(items);
                realm.commitTransaction();
            }
        } finally {
            realm.close();
        }

        return booking;
    }
}
