/*
 * Realm entity for a status keyed by id with a name, able to travel through an Android Parcel by
 * writing the id and then the name.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TakeAwayStatus extends RealmObject implements Parcelable {
    @PrimaryKey
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads id first and name second, so changing this order or adding
        // a field means changing both methods together.
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    /**
     * Realm needs this no-argument constructor to build instances it loads.
     */
    public TakeAwayStatus() {
    }

    protected TakeAwayStatus(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    public static final Creator<TakeAwayStatus> CREATOR = new Creator<TakeAwayStatus>() {
        @Override
        public TakeAwayStatus createFromParcel(Parcel source) {
            return new TakeAwayStatus(source);
        }

        @Override
        public TakeAwayStatus[] newArray(int size) {
            return new TakeAwayStatus[size];
        }
    };
}
