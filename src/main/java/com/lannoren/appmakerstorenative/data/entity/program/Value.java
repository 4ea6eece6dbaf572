/*
 * A single option id that is parceled as one long, both written and read with the long calls.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chosen option of a saved form answer, known by its id.
 */
public class Value implements Parcelable {
    public long id;

    public Value() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
    }

    /**
     * Reads back the single long written by writeToParcel.
     */
    protected Value(Parcel in) {
        this.id = in.readLong();
    }

    public static final Creator<Value> CREATOR = new Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel source) {
            return new Value(source);
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };
}
