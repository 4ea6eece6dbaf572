/*
 * Holds one day of a forecast as parsed by Gson and passes it between Android components as a
 * Parcelable. A day carries its date, name and moon phase strings, a Sunrise holding sun and moon
 * times, and lists of Details and Tide. The nested objects are parceled through their own
 * CREATORs, so every one of these classes must keep its write and read orders matched.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Day implements Parcelable
{

    private String date;

    /**
     * Gson maps the JSON keys day_name and moon_phase onto these fields; the other fields use
     * their own names as keys.
     */
    @SerializedName("day_name")
    private String dayName;
    @SerializedName("moon_phase")
    private String moonPhase;
    private Sunrise sunrise;
    private List<Details> details;
    public List<Tide> tides;

    public String getDate()
    {
        return date;
    }

    public String getDayName()
    {
        return dayName;
    }

    public String getMoonPhase()
    {
        return moonPhase;
    }

    public Sunrise getSunrise()
    {
        return sunrise;
    }

    public List<Details> getDetails()
    {
        return details;
    }

    public List<Tide> getTides()
    {
        return tides;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Fields are written in a fixed order that the Parcel constructor reads back in that same
        // order; changing one side alone shifts and corrupts every later field.
        dest.writeString(this.date);
        dest.writeString(this.dayName);
        dest.writeString(this.moonPhase);
        dest.writeParcelable(this.sunrise, flags);
        dest.writeTypedList(this.details);
        dest.writeTypedList(this.tides);
    }

    public Day() {}

    protected Day(Parcel in)
    {
        this.date = in.readString();
        this.dayName = in.readString();
        this.moonPhase = in.readString();
        this.sunrise = in.readParcelable(Sunrise.class.getClassLoader());
        this.details = in.createTypedArrayList(Details.CREATOR);
        this.tides = in.createTypedArrayList(Tide.CREATOR);
    }

    public static final Parcelable.Creator<Day> CREATOR = new Parcelable.Creator<Day>()
    {
        @Override
        public Day createFromParcel(Parcel source)
        {
            return new Day(source);
        }

        @Override
        public Day[] newArray(int size)
        {
            return new Day[size];
        }
    };
}
