/*
 * The saved answers of one step, built by Gson from JSON and parceled for passing between Android
 * components. The step id, the nullable start time and the answer list are written and read back
 * in the same order.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's saved answers for one step; startedAt (epoch seconds) is when the step began.
 */
public class FormResult implements Parcelable {
    @SerializedName("step_id")
    public long stepId;
    @SerializedName("started_at")
    public Long startedAt;
    public List<FormValue> values;

    public FormResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.stepId);
        // writeValue is used instead of writeLong so that a step that has not started keeps a null
        // startedAt and does not become 0.
        dest.writeValue(this.startedAt);
        dest.writeTypedList(this.values);
    }

    /**
     * Reads stepId, startedAt, values in the order written; the values are rebuilt through
     * FormValue.CREATOR.
     */
    protected FormResult(Parcel in) {
        this.stepId = in.readLong();
        this.startedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.values = in.createTypedArrayList(FormValue.CREATOR);
    }

    public static final Creator<FormResult> CREATOR = new Creator<FormResult>() {
        @Override
        public FormResult createFromParcel(Parcel source) {
            return new FormResult(source);
        }

        @Override
        public FormResult[] newArray(int size) {
            return new FormResult[size];
        }
    };
}
