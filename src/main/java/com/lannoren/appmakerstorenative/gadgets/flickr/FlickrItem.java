/*
 * Holds one Flickr photo entry as a Realm-persisted record that can also travel through an Android
 * Parcel. It carries a parent id, a title, full and small image URLs and a nickname, and the
 * Parcel path writes and reads only the four strings, in a fixed order.
 */
package com.lannoren.appmakerstorenative.gadgets.flickr;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class FlickrItem extends RealmObject implements Parcelable {

    /**
     * Rebuilds items from a Parcel through the private Parcel constructor, since Parcelable
     * expects a static CREATOR field.
     */
    public static final Creator<FlickrItem> CREATOR = new Creator<FlickrItem>() {
        @Override
        public FlickrItem createFromParcel(Parcel source) {
            return new FlickrItem(source);
        }

        @Override
        public FlickrItem[] newArray(int size) {
            return new FlickrItem[size];
        }
    };
    private long parentId;
    private String title;
    private String urlImage;
    private String urlSmallImage;
    private String nickname;

    public FlickrItem() {
    }

    /**
     * Leaves urlSmallImage null; the five-argument form sets it.
     */
    public FlickrItem(long parentId, String title, String urlImage, String nickname) {
        this.parentId = parentId;
        this.title = title;
        this.urlImage = urlImage;
        this.nickname = nickname;
    }

    public FlickrItem(long parentId, String title, String urlImage, String urlSmallImage, String nickname) {
        this.parentId = parentId;
        this.title = title;
        this.urlImage = urlImage;
        this.urlSmallImage = urlSmallImage;
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlSmallImage() {
        return urlSmallImage;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor: title, urlImage,
     * urlSmallImage, nickname. parentId is not written, so a restored item holds the default 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.urlImage);
        dest.writeString(this.urlSmallImage);
        dest.writeString(this.nickname);
    }

    private FlickrItem(Parcel in) {
        this.title = in.readString();
        this.urlImage = in.readString();
        this.urlSmallImage = in.readString();
        this.nickname = in.readString();
    }
}
