/*
 * Realm record of a delivery form field, keyed by a unique id, with a title, a required flag and a
 * value that can be set afterwards. It is also Parcelable and writes and reads its four fields in
 * one fixed order, so it can move between Android components.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DeliveryCustomField extends RealmObject implements Parcelable {

    @PrimaryKey
    private long id;
    private String title;
    @SerializedName("is_obligatory")
    private boolean isObligatory;

    /**
     * The three-argument constructor does not set this field, so it starts null until setValue is
     * called or a parcel supplies it.
     */
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isObligatory() {
        return isObligatory;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public DeliveryCustomField() {
    }

    public DeliveryCustomField(long id, String title, boolean isObligatory) {
        this.id = id;
        this.title = title;
        this.isObligatory = isObligatory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        // The flag is stored as byte 1 or 0, and the parcel constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.isObligatory ? (byte) 1 : (byte) 0);
        dest.writeString(this.value);
    }

    protected DeliveryCustomField(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.isObligatory = in.readByte() != 0;
        this.value = in.readString();
    }

    public static final Parcelable.Creator<DeliveryCustomField> CREATOR = new Parcelable.Creator<DeliveryCustomField>() {
        public DeliveryCustomField createFromParcel(Parcel source) {
            return new DeliveryCustomField(source);
        }

        public DeliveryCustomField[] newArray(int size) {
            return new DeliveryCustomField[size];
        }
    };
}
