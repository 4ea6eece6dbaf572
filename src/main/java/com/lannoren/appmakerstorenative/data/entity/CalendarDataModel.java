/*
 * Groups the calendar entry type and the link an entry can carry. CalendarData adds the reminder
 * fields to those of Value; Gson maps them through their SerializedName keys. Both parcel
 * directions call super first, so Value's fields come before its own. CalendarLinkedTo holds two
 * ids and is parceled nested inside CalendarData. Both classes have a no-arg constructor and a
 * protected Parcel constructor that their CREATOR calls.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.entity.program.Value;
import com.google.gson.annotations.SerializedName;

/**
 * Holder of the calendar gadget's entry type.
 */
public class CalendarDataModel {

    /**
     * A calendar reminder. Times and offsets are strings of seconds (startAt, repeatEndAt,
     * duration, remindBefore, repeatOffset); id comes from Value, so an entry saved as a program
     * form answer reads like a chosen option. isEditMode and isOpenedFromProgram only steer the
     * dialog and are not sent.
     */
    public static class CalendarData extends Value {
        public String title;
        @SerializedName("alert_text")
        public String alertText;
        @SerializedName("start_at")
        public String startAt;
        public String duration;
        @SerializedName("repeat_offset")
        public String repeatOffset;
        @SerializedName("repeat_end_at")
        public String repeatEndAt;
        @SerializedName("remind_before")
        public String remindBefore;
        @SerializedName("notify_by_email")
        public boolean notifyByEmail;
        @SerializedName("notify_by_push_message")
        public boolean notifyByPush;
        @SerializedName("calendar_linked_to")
        public CalendarLinkedTo calendarLinkedTo;
        /**
         * Gson skips transient fields, so these two are neither written to nor read from JSON.
         * They are still written to the parcel, so they survive passing the entry between screens.
         */
        public transient boolean isEditMode;
        public transient boolean isOpenedFromProgram;

        /**
         * Leaves every field at its default, for code that fills the fields afterwards.
         */
        public CalendarData() {
        }

        /**
         * The parameter order differs from the parcel order: repeatOffset comes before
         * repeatEndAt, and the two flags come before remindBefore and duration. calendarLinkedTo
         * stays null.
         */
        public CalendarData(String title, String alertText, String startAt, String repeatOffset,
                            String repeatEndAt, boolean notifyByEmail, boolean notifyByPush,
                            String remindBefore, String duration) {
            this.title = title;
            this.alertText = alertText;
            this.startAt = startAt;
            this.repeatOffset = repeatOffset;
            this.repeatEndAt = repeatEndAt;
            this.notifyByEmail = notifyByEmail;
            this.notifyByPush = notifyByPush;
            this.remindBefore = remindBefore;
            this.duration = duration;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Value's fields go first. The Parcel constructor calls super(in) first to read them
            // back from the same place.
            super.writeToParcel(dest, flags);
            dest.writeString(this.title);
            dest.writeString(this.alertText);
            dest.writeString(this.startAt);
            dest.writeString(this.duration);
            dest.writeString(this.repeatOffset);
            dest.writeString(this.repeatEndAt);
            dest.writeString(this.remindBefore);
            // Each boolean is written as one byte, 1 or 0, and is read back as true for any
            // non-zero byte.
            dest.writeByte(this.notifyByEmail ? (byte) 1 : (byte) 0);
            dest.writeByte(this.notifyByPush ? (byte) 1 : (byte) 0);
            // writeParcelable also records the class, or a null marker, so a missing link comes
            // back as null.
            dest.writeParcelable(this.calendarLinkedTo, flags);
            dest.writeByte(this.isEditMode ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isOpenedFromProgram ? (byte) 1 : (byte) 0);
        }

        /**
         * The reads must follow writeToParcel exactly: title, alertText, startAt, duration,
         * repeatOffset, repeatEndAt, remindBefore, then the two notify bytes, the link and the two
         * dialog bytes. A single swap shifts every later field.
         */
        protected CalendarData(Parcel in) {
            super(in);
            this.title = in.readString();
            this.alertText = in.readString();
            this.startAt = in.readString();
            this.duration = in.readString();
            this.repeatOffset = in.readString();
            this.repeatEndAt = in.readString();
            this.remindBefore = in.readString();
            this.notifyByEmail = in.readByte() != 0;
            this.notifyByPush = in.readByte() != 0;
            // The class loader of CalendarLinkedTo lets the class named in the parcel be found
            // when the entry is rebuilt.
            this.calendarLinkedTo = in.readParcelable(CalendarLinkedTo.class.getClassLoader());
            this.isEditMode = in.readByte() != 0;
            this.isOpenedFromProgram = in.readByte() != 0;
        }

        public static final Creator<CalendarData> CREATOR = new Creator<CalendarData>() {
            @Override
            public CalendarData createFromParcel(Parcel source) {
                return new CalendarData(source);
            }

            @Override
            public CalendarData[] newArray(int size) {
                return new CalendarData[size];
            }
        };
    }

    /**
     * The program form element an entry was made from, and the participation it belongs to.
     */
    public static class CalendarLinkedTo implements Parcelable {
        @SerializedName("element_id")
        public long elementId;
        /**
         * The field keeps its spelling in Java; only the JSON key participation_id ties it to the
         * server.
         */
        @SerializedName("participation_id")
        public long particitpationId;

        public CalendarLinkedTo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.elementId);
            dest.writeLong(this.particitpationId);
        }

        /**
         * Reads elementId and then the participation id, the order writeToParcel uses.
         */
        protected CalendarLinkedTo(Parcel in) {
            this.elementId = in.readLong();
            this.particitpationId = in.readLong();
        }

        public static final Creator<CalendarLinkedTo> CREATOR = new Creator<CalendarLinkedTo>() {
            @Override
            public CalendarLinkedTo createFromParcel(Parcel source) {
                return new CalendarLinkedTo(source);
            }

            @Override
            public CalendarLinkedTo[] newArray(int size) {
                return new CalendarLinkedTo[size];
            }
        };
    }
}
