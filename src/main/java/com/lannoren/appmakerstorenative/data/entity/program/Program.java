/*
 * A program as Gson reads it, made Parcelable so it can be handed between Android components along
 * with its Step and Contact lists. writeToParcel and the Parcel constructor handle the fields in
 * one shared order, and the nested lists are rebuilt through each element type's CREATOR.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A program with its steps and contacts; a program may be attached to a gadget, whose key the app fills in
 * (attachedGadgetKey) once it knows it.
 */
public class Program implements Parcelable {
    public long id;
    public String title;
    public List<Step> steps;
    public List<Contact> contacts;
    /**
     * Boxed Long, so a missing id stays null instead of 0.
     */
    @SerializedName("attached_gadget_id")
    public Long attachedGadgetId;
    @SerializedName("attached_gadget_key")
    public String attachedGadgetKey;

    public Program() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        // Steps are written before contacts, and the constructor reads them back in that order.
        dest.writeTypedList(this.steps);
        dest.writeTypedList(this.contacts);
        // writeValue keeps a null attachedGadgetId as null across the parcel.
        dest.writeValue(this.attachedGadgetId);
        // writeString carries a null key too, so a key the app has not filled in yet stays null
        // after the round trip.
        dest.writeString(this.attachedGadgetKey);
    }

    /**
     * Must read in writeToParcel's order; a mismatch would misalign every later field.
     */
    protected Program(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.steps = in.createTypedArrayList(Step.CREATOR);
        this.contacts = in.createTypedArrayList(Contact.CREATOR);
        this.attachedGadgetId = (Long) in.readValue(Long.class.getClassLoader());
        this.attachedGadgetKey = in.readString();
    }

    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel source) {
            return new Program(source);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };
}
