/*
 * Realm model of a discount that can also travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor copy id, name and percent, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extra discount a take-away order can use, in percent of the order.
 */
public class Discount extends RealmObject implements Parcelable {

    /**
     * Realm primary key. Copying in a second Discount with the same id throws, unless an
     * insert-or-update call is used.
     */
    @PrimaryKey
    private long id;
    private String name;
    private float percent;

    public Discount() {
    }

    public long getId() {
        return id;
    }

    public float getPercent() {
        return percent;
    }

    /**
     * The name is what a list of discounts shows.
     */
    @Override
    public String toString() {
        // Returns null when the name was never set.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes go in the order id, name, percent, and the Parcel constructor must read them
        // in that same order. Swapping two writes would shift every value read after them.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.percent);
    }

    /**
     * Builds an unmanaged object that belongs to no Realm until it is copied in.
     */
    protected Discount(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.percent = in.readFloat();
    }

    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel source) {
            return new Discount(source);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
}
