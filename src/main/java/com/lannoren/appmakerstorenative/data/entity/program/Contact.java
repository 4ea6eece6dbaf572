/*
 * A program contact that Gson fills from JSON and that Android passes around as a Parcelable. The
 * three strings are parceled in a fixed order that the Parcel constructor mirrors.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A program's contact: a label and its value, a phone number, an e-mail address or a link as
 * itemType says.
 */
public class Contact implements Parcelable {
    /**
     * The itemType values that code can compare against to choose how to act on value; any other
     * itemType still parses and round-trips unchanged.
     */
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";

    @SerializedName("item_type")
    public String itemType;
    public String label;
    public String value;

    public Contact() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemType);
        dest.writeString(this.label);
        dest.writeString(this.value);
    }

    /**
     * Must mirror writeToParcel's order (itemType, label, value), or the fields come back swapped.
     */
    protected Contact(Parcel in) {
        this.itemType = in.readString();
        this.label = in.readString();
        this.value = in.readString();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
