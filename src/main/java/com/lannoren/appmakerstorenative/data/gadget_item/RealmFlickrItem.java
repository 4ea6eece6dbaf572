/*
 * Stores a Flickr entry as a Realm object with a title, a URL, a data type and a photoset id. When
 * it is parsed from JSON, data_type and photoset_id map to their fields through @SerializedName.
 * As a Parcelable, writeToParcel and the Parcel constructor used by CREATOR copy the six fields in
 * one fixed order. deleteCascade has nothing to remove, because no field links to another Realm
 * object.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmFlickrItem extends RealmObject implements RealmItem, RealmListItem, Parcelable {

    public static final String PHOTOSET = "photoset";

    private String title;
    private String url;
    @SerializedName("data_type")
    private String dataType;
    @SerializedName("photoset_id")
    private String photosetId;

    private long gadgetId;
    @PrimaryKey
    private long id;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDataType() {
        return dataType;
    }

    public String getPhotosetId() {
        return photosetId;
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
     * Writes id and gadgetId first, then the four strings. The Parcel constructor must read in
     * this same order, because values come back by position; a mismatch would put the URL into
     * title.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.gadgetId);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.dataType);
        dest.writeString(this.photosetId);
    }

    public RealmFlickrItem() {
    }

    protected RealmFlickrItem(Parcel in) {
        this.id = in.readLong();
        this.gadgetId = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.dataType = in.readString();
        this.photosetId = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<RealmFlickrItem> CREATOR = new Parcelable.Creator<RealmFlickrItem>() {
        @Override
        public RealmFlickrItem createFromParcel(Parcel source) {
            return new RealmFlickrItem(source);
        }

        @Override
        public RealmFlickrItem[] newArray(int size) {
            return new RealmFlickrItem[size];
        }
    };
}
