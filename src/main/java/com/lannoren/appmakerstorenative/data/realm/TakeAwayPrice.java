/*
 * Realm entity for a named price keyed by id, exposed as public fields and Parcelable so that
 * SubProduct can write lists of it into its own parcel.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

public class TakeAwayPrice extends RealmObject implements Parcelable {
    @PrimaryKey
    public long id;
    public String name;
    public float price;

    public TakeAwayPrice() {
    }

    public TakeAwayPrice(long id, String name, float price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    @Override
    public String toString() {
        // Locale.US fixes the dot as decimal separator and two decimals; name "Small" with price
        // 3.5f gives "Small - 3.50".
        return String.format(Locale.US, "%1$s - %2$.2f", name, price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order long, string, float must match the Parcel constructor exactly.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.price);
    }

    protected TakeAwayPrice(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.price = in.readFloat();
    }

    public static final Creator<TakeAwayPrice> CREATOR = new Creator<TakeAwayPrice>() {
        @Override
        public TakeAwayPrice createFromParcel(Parcel source) {
            return new TakeAwayPrice(source);
        }

        @Override
        public TakeAwayPrice[] newArray(int size) {
            return new TakeAwayPrice[size];
        }
    };
}
