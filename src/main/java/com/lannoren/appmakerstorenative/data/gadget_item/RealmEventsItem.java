/*
 * Holds one event as a Realm object parsed from JSON, with attendance counts, a start time in
 * seconds, a photo, an address and a list of GroupStatus entries. The FIELD_ constants name fields
 * for queries. getStartAtMillis and getImageUrl derive values from the stored fields, and
 * deleteCascade removes the linked statuses and photo.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.gadgets.events.GroupStatus;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmEventsItem extends RealmObject implements RealmItem, RealmListItem {

    /**
     * Each constant equals a Java field name below, so renaming a field means updating its string.
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_START_AT = "startAt";
    public static final String FIELD_IS_NEW = "isNew";

    @SerializedName("name")
    private String name;
    @SerializedName("attends_count")
    private int attendsCount;
    @SerializedName("participants_count")
    private int participantsCount;
    @SerializedName("start_at")
    private long startAt;
    @SerializedName("photo")
    private Photo photo;
    @SerializedName("auto_approve")
    private boolean autoApprove;
    private boolean isNew;
    @SerializedName("description")
    private String description;
    @SerializedName("address")
    private String address;

    @SerializedName("group_statuses")
    private RealmList<GroupStatus> groupStatuses;

    private long gadgetId;
    @PrimaryKey
    private long id;

    public RealmEventsItem() {
        isNew = true;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    public String getName() {
        return name;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getAttendsCount() {
        return attendsCount;
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    public long getStartAt() {
        return startAt;
    }

    /**
     * Treats startAt as seconds and scales it to milliseconds, so a startAt of 1700 gives 1700000.
     */
    public long getStartAtMillis() {
        return startAt * 1000L;
    }

    /**
     * Returns null when there is no photo, and otherwise returns the photo's getOriginal value.
     */
    public String getImageUrl() {
        return getPhoto() == null ? null : getPhoto().getOriginal();
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public boolean isAutoApprove() {
        return autoApprove;
    }

    public Photo getPhoto() {
        return photo;
    }

    public RealmList<GroupStatus> getGroupStatuses() {
        return groupStatuses;
    }

    @Override
    public void deleteCascade() {
        // deleteAllFromRealm removes every GroupStatus in the list from Realm, not only from this
        // list.
        groupStatuses.deleteAllFromRealm();
        RealmUtils.deleteNotNull(photo);
    }

    @Override
    public String getListTitle() {
        return name;
    }
}
