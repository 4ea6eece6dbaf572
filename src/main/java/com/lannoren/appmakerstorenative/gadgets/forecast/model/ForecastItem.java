/*
 * Holds one place's forecast as two lists of Day, parsed by Gson and passed between components as
 * a Parcel. writeTypedList and createTypedArrayList work as a pair, today first and then week, so
 * the order must match on both sides.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Forecast for one place: today (its first day is shown in detail) and the days of the week.
 */
public class ForecastItem implements Parcelable {
    private List<Day> today;
    private List<Day> week;

    public List<Day> getToday() {
        return today;
    }

    public List<Day> getWeek() {
        return week;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null list as a length of -1, and createTypedArrayList then
        // returns null, so a missing list comes back as null, not as an empty list.
        dest.writeTypedList(this.today);
        dest.writeTypedList(this.week);
    }

    public ForecastItem() {
    }

    protected ForecastItem(Parcel in) {
        this.today = in.createTypedArrayList(Day.CREATOR);
        this.week = in.createTypedArrayList(Day.CREATOR);
    }

    public static final Parcelable.Creator<ForecastItem> CREATOR = new Parcelable.Creator<ForecastItem>() {
        @Override
        public ForecastItem createFromParcel(Parcel source) {
            return new ForecastItem(source);
        }

        @Override
        public ForecastItem[] newArray(int size) {
            return new ForecastItem[size];
        }
    };
}
