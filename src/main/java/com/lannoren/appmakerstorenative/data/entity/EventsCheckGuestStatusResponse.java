package com.lannoren.appmakerstorenative.data.entity;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One guest of an event as the backend lists them: email, status ("approved", "pending",
 * "refused"), message, photo, and whether the guest is the device or user asking.
 */
public class EventsCheckGuestStatusResponse {
    private long id;
    private String email;
    private String status;
    private String message;
    private Photo photo;
    /**
     * JSON "is_i": true for the guest entry that stands for the asking user or device.
     */
    @SerializedName("is_i")
    private boolean i;

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Never null, so a guest without a photo reads an empty one.
     */
    public Photo getPhoto() {
        // A new empty Photo on each call; it is not stored, so changes made to it do not persist.
        return photo == null ? new Photo() : photo;
    }

    public boolean isI() {
        return i;
    }

    public static class EventsCheckGuestStatusResponseList extends ArrayList<EventsCheckGuestStatusResponse> {
    }
}
