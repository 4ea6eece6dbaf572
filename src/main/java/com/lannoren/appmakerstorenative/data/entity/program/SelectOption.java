/*
 * A select option that Gson fills from JSON and that can be parceled so it can travel inside a
 * FormElement's option list. The id, title and hint link are written and read back in a fixed
 * order.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a select or multiselect form element; hintLink, when set, is a page explaining it.
 */
public class SelectOption implements Parcelable {
    /**
     * Parceled with writeInt and readInt, so the Parcel code must change along with this type.
     */
    public int id;
    public String title;
    @SerializedName("hint_link")
    public String hintLink;

    public SelectOption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.hintLink);
    }

    /**
     * Reads id, title, hintLink in the same order that writeToParcel writes them.
     */
    protected SelectOption(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.hintLink = in.readString();
    }

    public static final Creator<SelectOption> CREATOR = new Creator<SelectOption>() {
        @Override
        public SelectOption createFromParcel(Parcel source) {
            return new SelectOption(source);
        }

        @Override
        public SelectOption[] newArray(int size) {
            return new SelectOption[size];
        }
    };
}
