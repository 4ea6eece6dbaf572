/*
 * Realm-stored podcast feed entry of a gadget that can also be passed between Android components
 * as a Parcelable, carrying id, title, URL and gadgetId in one fixed order.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPodcastsItem extends RealmObject implements RealmItem, RealmListItem, Parcelable {
    public static final String FIELD_TITLE = "title";
    @PrimaryKey
    private long id;
    private String title;
    private String url;
    private long gadgetId;

    @Override
    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    @Override
    public void deleteCascade() {

    }

    @Override
    public String getListTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: the Parcel constructor reads the same four values in the same
     * sequence, so adding a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeLong(this.gadgetId);
    }

    /**
     * Realm needs this public no-argument constructor to create instances; the Parcel constructor
     * below is separate.
     */
    public RealmPodcastsItem() {
    }

    protected RealmPodcastsItem(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.gadgetId = in.readLong();
    }

    /**
     * Android calls this to rebuild items from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<RealmPodcastsItem> CREATOR = new Creator<RealmPodcastsItem>() {
        @Override
        public RealmPodcastsItem createFromParcel(Parcel source) {
            return new RealmPodcastsItem(source);
        }

        @Override
        public RealmPodcastsItem[] newArray(int size) {
            return new RealmPodcastsItem[size];
        }
    };
}
