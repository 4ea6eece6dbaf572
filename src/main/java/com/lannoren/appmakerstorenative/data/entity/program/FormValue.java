package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;

import java.util.List;

/**
 * Saved answer to one form element (id is the element's id). Only the field matching the
 * element's kind is set: valueString (text, date, image link), valueList (checked options) or
 * valueObject (chosen option or calendar entry); FormValueDeserializer fills them.
 */
public class FormValue implements Parcelable {
    public long id;
    public String valueString;
    public List<Value> valueList;
    public CalendarDataModel.CalendarData valueObject;

    public FormValue() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.valueString);
        dest.writeTypedList(this.valueList);
        // A null valueObject is written as null and read back as null. The fields not used for
        // this kind of answer travel as null too.
        dest.writeParcelable(this.valueObject, flags);
    }

    /**
     * Must read in writeToParcel's order.
     */
    protected FormValue(Parcel in) {
        this.id = in.readLong();
        this.valueString = in.readString();
        this.valueList = in.createTypedArrayList(Value.CREATOR);
        // The CalendarData class loader is needed to find its Creator when reading.
        this.valueObject = in.readParcelable(CalendarDataModel.CalendarData.class.getClassLoader());
    }

    public static final Creator<FormValue> CREATOR = new Creator<FormValue>() {
        @Override
        public FormValue createFromParcel(Parcel source) {
            return new FormValue(source);
        }

        @Override
        public FormValue[] newArray(int size) {
            return new FormValue[size];
        }
    };
}
