/*
 * A custom option picked from a named dropdown, with its price. Gson fills it from JSON fields,
 * and it is Parcelable so it can travel inside an order. The Parcel constructor reads the two
 * strings and the float in the same order writeToParcel writes them, and the two methods must stay
 * in step.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TACustomOption implements Parcelable {

    @SerializedName("dropdown_name")
    public String dropDownName;

    @SerializedName("option_name")
    public String optionName;

    @SerializedName("price")
    public float price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dropDownName);
        dest.writeString(this.optionName);
        dest.writeFloat(this.price);
    }

    public TACustomOption() {
    }

    protected TACustomOption(Parcel in) {
        this.dropDownName = in.readString();
        this.optionName = in.readString();
        this.price = in.readFloat();
    }

    public static final Creator<TACustomOption> CREATOR = new Creator<TACustomOption>() {
        @Override
        public TACustomOption createFromParcel(Parcel source) {
            return new TACustomOption(source);
        }

        @Override
        public TACustomOption[] newArray(int size) {
            return new TACustomOption[size];
        }
    };
}
