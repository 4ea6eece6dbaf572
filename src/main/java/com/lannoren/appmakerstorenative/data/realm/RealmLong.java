/*
 * Wraps a single long for use in RealmList<RealmLong> fields, and makes it Parcelable by writing
 * and reading just that value.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class RealmLong extends RealmObject implements Parcelable {
    private long value;

    public RealmLong() {
    }

    public RealmLong(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to another RealmLong or to a Long with the same value; other types, including
        // null, compare false.
        return obj instanceof RealmLong ? ((RealmLong) obj).getValue() == value : obj instanceof Long && ((Long)obj == value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.value);
    }

    /**
     * Reads the one long written by writeToParcel; the copy is a plain unmanaged object.
     */
    protected RealmLong(Parcel in) {
        this.value = in.readLong();
    }

    public static final Creator<RealmLong> CREATOR = new Creator<RealmLong>() {
        @Override
        public RealmLong createFromParcel(Parcel source) {
            return new RealmLong(source);
        }

        @Override
        public RealmLong[] newArray(int size) {
            return new RealmLong[size];
        }
    };
}
