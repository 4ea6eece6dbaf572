/*
 * Holds image URLs in several sizes (original, large, small, tablet) for Realm storage and Parcel
 * transfer. getTablet falls back to the original URL when no tablet size is stored, and isJpg
 * decides the image type from the path of the large URL alone.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import java.net.URI;
import java.net.URISyntaxException;

public class Photo extends RealmObject implements Parcelable {

    private String original;
    private String large;
    private String small;
    private String tablet;

    public String getLarge() {
        return large;
    }

    public String getOriginal() {
        return original;
    }

    public String getSmall() {
        return small;
    }

    public String getTablet() {
        // A missing tablet URL yields the original URL, which may itself be null.
        return tablet == null ? original : tablet;
    }

    public Photo() {
    }

    public boolean isJpg() {
        if (large != null) {
            URI uri;
            try {
                uri = new URI(large);
                String rawPath = uri.getRawPath();
                // The match is case-sensitive, so a path ending in ".JPG" returns false.
                return rawPath.endsWith(".jpg") || rawPath.endsWith("jpeg");
            } catch (URISyntaxException e) {
                // A URL that cannot be parsed only prints the stack trace and falls through to
                // false.
                e.printStackTrace();
            }
        }
        // Reached when large is null or parsing failed.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.original);
        dest.writeString(this.large);
        dest.writeString(this.small);
        dest.writeString(this.tablet);
    }

    /**
     * Reads the four URLs in the same order writeToParcel wrote them: original, large, small,
     * tablet.
     */
    protected Photo(Parcel in) {
        this.original = in.readString();
        this.large = in.readString();
        this.small = in.readString();
        this.tablet = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
