/*
 * A booked slot stored in Realm and filled by Gson from a day's booking answer, tagged with its
 * gadget through setGadgetId. Its services are stored as linked rows and removed by deleteCascade
 * before the caller deletes the booking. The device that made the booking is kept only on the
 * parsed object, because Realm is told to ignore it.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.lannoren.appmakerstorenative.data.realm.BookingService;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * One booked slot of a booking gadget; times are epoch seconds.
 */
public class RealmBookingItem extends RealmObject implements RealmItem {

    @PrimaryKey
    private long id;
    private long gadgetId;
    private String name;
    /**
     * createdAt, startAt and endAt are all epoch seconds, so a one-hour slot has endAt equal to
     * startAt plus 3600.
     */
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("start_at")
    private long startAt;
    @SerializedName("end_at")
    private long endAt;
    @SerializedName("is_urgent")
    private boolean isUrgent;
    /**
     * 0 awaiting moderation, 1 approved, 2 discarded.
     */
    private int status;
    @SerializedName("client_name")
    private String clientName;
    @SerializedName("client_email")
    private String clientEmail;
    @SerializedName("client_phone")
    private String clientPhone;
    @SerializedName("client_born")
    private String clientBorn;
    @SerializedName("client_text")
    private String clientText;
    /**
     * A Realm list of linked BookingService rows; on a managed booking it stays live, so changes
     * to it, made inside a write transaction, go straight to the database.
     */
    private RealmList<BookingService> services;
    @SerializedName("order_num")
    private int orderNum;

    /**
     * The device that made the booking; read from the day's answer only, not stored.
     */
    @Ignore
    @SerializedName("iphone_user")
    private IphoneUser iphoneUser;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    public long getStartAt() {
        return startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns that live list itself, not a copy.
     */
    public RealmList<BookingService> getServices() {
        return services;
    }

    /**
     * Filled only on objects Gson has just parsed; a booking read back from Realm has it null
     * because the field is ignored.
     */
    public IphoneUser getIphoneUser() {
        return iphoneUser;
    }

    /**
     * Services have no primary key, so each stored copy goes with its booking.
     */
    @Override
    public void deleteCascade() {
        // Deletes every linked service row and empties the list. Like any Realm delete, it must
        // run inside a write transaction, and it must come before the booking is deleted, because
        // the list cannot be reached once the booking is gone.
        services.deleteAllFromRealm();
    }

    /**
     * A plain class, not a RealmObject, which is why Realm cannot store it and the field holding
     * it carries Ignore.
     */
    public static class IphoneUser {
        @SerializedName("device_id")
        private String deviceId;

        public String getDeviceId() {
            return deviceId;
        }
    }
}
