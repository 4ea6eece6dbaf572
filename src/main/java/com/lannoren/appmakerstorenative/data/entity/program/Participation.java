/*
 * A participation record parsed by Gson and sent between Android components as a Parcelable, with
 * the current Step, the FormResult list and the Program nested inside. Each nested object parcels
 * itself, so the whole tree travels in one Parcel. The Parcel constructor must read the fields in
 * the order writeToParcel writes them.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's run through a program: the step they are on, their saved answers, and when they
 * finished (epoch seconds, null while running).
 */
public class Participation implements Parcelable {
    public long id;
    @SerializedName("current_step")
    public Step currentStep;
    @SerializedName("finished_at")
    public Long finishedAt;
    @SerializedName("form_results")
    public List<FormResult> formResults;
    @SerializedName("program_data")
    public Program programData;

    public Participation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // writeParcelable records the object's class name, which is why the reads below pass
        // Step's and Program's class loaders to readParcelable.
        dest.writeParcelable(this.currentStep, flags);
        // writeValue keeps finishedAt null for a run still in progress; a primitive write would
        // turn it into 0.
        dest.writeValue(this.finishedAt);
        dest.writeTypedList(this.formResults);
        dest.writeParcelable(this.programData, flags);
    }

    /**
     * Order mirrors writeToParcel: id, current step, finish time, results, program.
     */
    protected Participation(Parcel in) {
        this.id = in.readLong();
        this.currentStep = in.readParcelable(Step.class.getClassLoader());
        this.finishedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.formResults = in.createTypedArrayList(FormResult.CREATOR);
        this.programData = in.readParcelable(Program.class.getClassLoader());
    }

    public static final Creator<Participation> CREATOR = new Creator<Participation>() {
        @Override
        public Participation createFromParcel(Parcel source) {
            return new Participation(source);
        }

        @Override
        public Participation[] newArray(int size) {
            return new Participation[size];
        }
    };
}
