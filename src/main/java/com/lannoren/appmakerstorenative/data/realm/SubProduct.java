/*
 * Realm entity holding a name, a limited flag and a list of TakeAwayPrice children, which can also
 * be sent through an Android Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order (string, byte, typed list) or every later field reads back shifted.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SubProduct extends RealmObject implements Parcelable {

    public String getName() {
        return name;
    }

    public boolean isLimited() {
        return limited;
    }

    public RealmList<TakeAwayPrice> getChildren() {
        return children;
    }

    private String name;
    private boolean limited;
    private RealmList<TakeAwayPrice> children;

    public SubProduct() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The boolean goes out as one byte; on reading, any non-zero byte becomes true.
        dest.writeByte(this.limited ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.children);
    }

    protected SubProduct(Parcel in) {
        this.name = in.readString();
        this.limited = in.readByte() != 0;
        // readTypedList fills an existing list, so a new RealmList, not attached to any Realm, is
        // created first for it to fill.
        this.children = new RealmList<>();
        in.readTypedList(this.children, TakeAwayPrice.CREATOR);
    }

    public static final Creator<SubProduct> CREATOR = new Creator<SubProduct>() {
        @Override
        public SubProduct createFromParcel(Parcel source) {
            return new SubProduct(source);
        }

        @Override
        public SubProduct[] newArray(int size) {
            return new SubProduct[size];
        }
    };
}
