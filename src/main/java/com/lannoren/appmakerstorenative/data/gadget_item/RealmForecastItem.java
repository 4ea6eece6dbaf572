/*
 * Stores a forecast location as a Realm object, with the city, the title and the coordinates all
 * kept as strings, plus setters and a Parcel form. Unlike the list items it implements only
 * RealmItem, so it has no list title; toString joins title and city instead. deleteCascade removes
 * nothing, because every field is a primitive or a String.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmForecastItem extends RealmObject implements RealmItem, Parcelable {

    private String city;
    private String latitude;
    private String longitude;
    private String title;

    private long gadgetId;
    @PrimaryKey
    private long id;

    /**
     * Parameters come in the order city, title, latitude, longitude, which differs from the field
     * order. This constructor leaves id and gadgetId at 0.
     */
    public RealmForecastItem(String city, String title, String latitude, String longitude) {
        this.city = city;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void deleteCascade() {
    }

    /**
     * Joins title and city with a comma: title Home and city Paris give "Home, Paris". A null part
     * appears as the text null.
     */
    @Override
    public String toString() {
        return title + ", " + city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two longs, then city, latitude, longitude and title. The Parcel constructor reads
     * in the same order, so any change must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.gadgetId);
        dest.writeString(this.city);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.title);
    }

    /**
     * Realm needs this public no-argument constructor to create instances; every field starts as
     * null or 0.
     */
    public RealmForecastItem() {
    }

    protected RealmForecastItem(Parcel in) {
        this.id = in.readLong();
        this.gadgetId = in.readLong();
        this.city = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<RealmForecastItem> CREATOR = new Parcelable.Creator<RealmForecastItem>() {
        @Override
        public RealmForecastItem createFromParcel(Parcel source) {
            return new RealmForecastItem(source);
        }

        @Override
        public RealmForecastItem[] newArray(int size) {
            return new RealmForecastItem[size];
        }
    };
}
