/*
 * A program step parsed by Gson and parceled as part of Program and Participation. Its form
 * elements and photo parcel themselves inside the step's Parcel. The Parcel constructor must
 * mirror writeToParcel field by field.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One step of a program: its texts, photo, duration in seconds and form.
 */
public class Step implements Parcelable {
    public long id;
    public String title;
    public String description;
    @SerializedName("info_page_text")
    public String infoPageText;
    public long duration;
    /**
     * Has no SerializedName, so Gson matches it by the plain name "checked"; it is parceled along
     * with the other fields.
     */
    public boolean checked;
    public Photo photo;
    @SerializedName("form_elements")
    public List<FormElement> formElements;

    public Step() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.infoPageText);
        dest.writeLong(this.duration);
        // The boolean goes out as byte 1 or 0 and is read back as "not 0".
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        // Photo has to be Parcelable for this call; readParcelable later uses Photo's class loader
        // to find its creator.
        dest.writeParcelable(this.photo, flags);
        dest.writeTypedList(this.formElements);
    }

    protected Step(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.infoPageText = in.readString();
        this.duration = in.readLong();
        this.checked = in.readByte() != 0;
        this.photo = in.readParcelable(Photo.class.getClassLoader());
        // Rebuilds the elements in the order they were written; any sorting by position has to be
        // done separately through FormElement.compareTo.
        this.formElements = in.createTypedArrayList(FormElement.CREATOR);
    }

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel source) {
            return new Step(source);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };
}
