/*
 * Pairs a tag name with its ticked state, so a list of tags can pass between
 * InformationMainFragment and the tags dialog as a Parcelable ArrayList. setChecked changes the
 * tick in place.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of the information gadget and whether the user has ticked it in the tags filter.
 */
public class TagInfoHolder implements Parcelable {
    private String name;
    private boolean checked;

    public TagInfoHolder(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The tick is written as one byte, 1 or 0, after the name; the reader treats any non-zero
        // byte as ticked and must read in the same order.
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    protected TagInfoHolder(Parcel in) {
        name = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<TagInfoHolder> CREATOR = new Creator<TagInfoHolder>() {
        @Override
        public TagInfoHolder createFromParcel(Parcel source) {
            return new TagInfoHolder(source);
        }

        @Override
        public TagInfoHolder[] newArray(int size) {
            return new TagInfoHolder[size];
        }
    };
}
