/*
 * A form element that Gson builds from JSON and that Android passes between components as a
 * Parcelable. compareTo orders elements by position for sorting. writeToParcel and the Parcel
 * constructor handle the fields in the same fixed sequence, so adding a field means adding it at
 * the same place in both.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One element of a program step's form (text, select, date, image, alert, ...). Alert offsets are
 * in seconds and may be absent. Elements sort by position.
 */
public class FormElement implements Comparable<FormElement>, Parcelable {
    public long id;
    @SerializedName("field_id")
    public String fieldId;
    public String title;
    @SerializedName("title_help")
    public String titleHelp;
    @SerializedName("element_type")
    public String elementType;
    /**
     * The sort key used by compareTo.
     */
    public int position;
    @SerializedName("page_number")
    public int pageNumber;
    @SerializedName("is_mandatory")
    public boolean isMandatory;
    @SerializedName("is_obligatory_for_step_end")
    public boolean isObligatoryForStepEnd;
    @SerializedName("is_shown_on_results_page")
    public boolean isShownOnResultsPage;
    @SerializedName("select_options")
    public List<SelectOption> selectOptions;
    /**
     * The three alert offsets are boxed Longs, so an absent offset stays null instead of reading
     * as 0 seconds.
     */
    @SerializedName("alert_time_offset")
    public Long alertTimeOffset;
    @SerializedName("alert_repeat_offset")
    public Long alertRepeatOffset;
    @SerializedName("alert_repeat_end_at_offset")
    public Long alertRepeatEndAtOffset;

    public FormElement() {
    }

    /**
     * Integer.compare avoids the overflow that subtracting positions could cause; for example,
     * positions 3 and 1 give a positive result, so the element at 1 sorts first, and equal
     * positions return 0.
     */
    @Override
    public int compareTo(FormElement another) {
        return Integer.compare(position, another.position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.fieldId);
        dest.writeString(this.title);
        dest.writeString(this.titleHelp);
        dest.writeString(this.elementType);
        dest.writeInt(this.position);
        dest.writeInt(this.pageNumber);
        // Parcel has no boolean write here, so each flag goes out as byte 1 or 0 and is read back
        // as "not 0".
        dest.writeByte(this.isMandatory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isObligatoryForStepEnd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShownOnResultsPage ? (byte) 1 : (byte) 0);
        // The options are written with their own writeToParcel, and createTypedArrayList later
        // rebuilds them through SelectOption.CREATOR.
        dest.writeTypedList(this.selectOptions);
        // writeValue tags the value's type, so a null offset round-trips as null; writeLong could
        // not express null.
        dest.writeValue(this.alertTimeOffset);
        dest.writeValue(this.alertRepeatOffset);
        dest.writeValue(this.alertRepeatEndAtOffset);
    }

    /**
     * Field order here must match writeToParcel exactly, because a Parcel is read by position and
     * not by name.
     */
    protected FormElement(Parcel in) {
        this.id = in.readLong();
        this.fieldId = in.readString();
        this.title = in.readString();
        this.titleHelp = in.readString();
        this.elementType = in.readString();
        this.position = in.readInt();
        this.pageNumber = in.readInt();
        this.isMandatory = in.readByte() != 0;
        this.isObligatoryForStepEnd = in.readByte() != 0;
        this.isShownOnResultsPage = in.readByte() != 0;
        this.selectOptions = in.createTypedArrayList(SelectOption.CREATOR);
        this.alertTimeOffset = (Long) in.readValue(Long.class.getClassLoader());
        this.alertRepeatOffset = (Long) in.readValue(Long.class.getClassLoader());
        this.alertRepeatEndAtOffset = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<FormElement> CREATOR = new Creator<FormElement>() {
        @Override
        public FormElement createFromParcel(Parcel source) {
            return new FormElement(source);
        }

        @Override
        public FormElement[] newArray(int size) {
            return new FormElement[size];
        }
    };
}
