/*
 * Stores a custom field that an end user fills in: id, title and obligatory flag come from JSON,
 * where the flag is named "is_obligatory", and the value is set locally. It is persisted with
 * Realm and can be passed between Android components as a Parcel, where writeToParcel and the
 * Parcel constructor must handle the same four fields in the same order.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EndUserCustomField extends RealmObject implements Parcelable {
    /**
     * Primary key, so Realm holds at most one row per id.
     */
    @PrimaryKey
    private long id;
    private String title;
    @SerializedName("is_obligatory")
    private boolean isObligatory;
    private String value;

    public EndUserCustomField() {
    }

    public EndUserCustomField(long id, String title, boolean obligatory) {
        this.id = id;
        this.title = title;
        isObligatory = obligatory;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        // The boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isObligatory ? (byte) 1 : (byte) 0);
        dest.writeString(this.value);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: id, title, flag, value; reordering one side
     * alone shifts every later field.
     */
    protected EndUserCustomField(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.isObligatory = in.readByte() != 0;
        this.value = in.readString();
    }

    public static final Parcelable.Creator<EndUserCustomField> CREATOR = new Parcelable.Creator<EndUserCustomField>() {
        @Override
        public EndUserCustomField createFromParcel(Parcel source) {
            return new EndUserCustomField(source);
        }

        @Override
        public EndUserCustomField[] newArray(int size) {
            return new EndUserCustomField[size];
        }
    };
}
