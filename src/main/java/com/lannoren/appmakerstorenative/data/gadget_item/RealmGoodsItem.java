/*
 * Stores one goods entry of a gadget (name, description, link and photo) in Realm and shows its
 * name as the list title. It can also pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same six fields in one fixed order, and
 * CREATOR rebuilds items through that constructor.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.managers.RealmUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmGoodsItem extends RealmObject implements RealmItem, RealmListItem, Parcelable {

    @PrimaryKey
    private long id;

    private long gadgetId;

    private String name;

    private String description;

    private String link;

    private Photo photo;

    @Override
    public long getId() {
        return id;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public Photo getPhoto() {
        return photo;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    @Override
    public void deleteCascade() {
        // Hands the owned photo row to RealmUtils.deleteNotNull so the photo goes with the item.
        // No other rows are owned.
        RealmUtils.deleteNotNull(photo);
    }

    @Override
    public String getListTitle() {
        return name;
    }

    /**
     * Realm field name of name for queries and sorts, which must stay equal to the Java field
     * name.
     */
    public static final String FIELD_NAME = "name";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must equal the read order in the Parcel constructor: id, name,
     * description, link, photo, gadgetId. Swapping two lines would put values in the wrong fields
     * or misread the stream. Photo must itself be Parcelable for writeParcelable to work.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.link);
        dest.writeParcelable(this.photo, flags);
        dest.writeLong(this.gadgetId);
    }

    /**
     * No-argument constructor that Realm needs to create instances.
     */
    public RealmGoodsItem() {
    }

    protected RealmGoodsItem(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.link = in.readString();
        this.photo = in.readParcelable(Photo.class.getClassLoader());
        this.gadgetId = in.readLong();
    }

    public static final Parcelable.Creator<RealmGoodsItem> CREATOR = new Parcelable.Creator<RealmGoodsItem>() {
        @Override
        public RealmGoodsItem createFromParcel(Parcel source) {
            return new RealmGoodsItem(source);
        }

        @Override
        public RealmGoodsItem[] newArray(int size) {
            return new RealmGoodsItem[size];
        }
    };
}
