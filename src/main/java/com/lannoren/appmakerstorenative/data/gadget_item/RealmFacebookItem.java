/*
 * Stores a titled URL entry as a Realm object that can also be passed between Android components
 * as a Parcel. writeToParcel and the Parcel constructor, reached through CREATOR, move the four
 * fields in the same order: id, title, url, gadgetId.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmFacebookItem extends RealmObject implements RealmItem, RealmListItem, Parcelable {

    public static final String FIELD_TITLE = "title";

    private String title;
    private String url;

    private long gadgetId;
    @PrimaryKey
    private long id;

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

    /**
     * Nothing to cascade here, because every field is a primitive or a String and none links to
     * another Realm object.
     */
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
     * Field order here must match the Parcel constructor exactly, because Parcel values are read
     * back by position. Swapping title and url on one side only would swap their contents.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeLong(this.gadgetId);
    }

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public RealmFacebookItem() {
    }

    protected RealmFacebookItem(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.gadgetId = in.readLong();
    }

    public static final Parcelable.Creator<RealmFacebookItem> CREATOR = new Parcelable.Creator<RealmFacebookItem>() {
        @Override
        public RealmFacebookItem createFromParcel(Parcel source) {
            return new RealmFacebookItem(source);
        }

        @Override
        public RealmFacebookItem[] newArray(int size) {
            return new RealmFacebookItem[size];
        }
    };
}
