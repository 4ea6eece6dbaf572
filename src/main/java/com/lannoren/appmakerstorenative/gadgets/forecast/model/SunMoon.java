/*
 * Holds a rise and set time pair as strings, used for both the sun and the moon inside Sunrise,
 * and parcels them as two plain strings.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SunMoon implements Parcelable
{

    private String rise;
    private String set;

    public String getRise()
    {
        return rise;
    }

    public String getSet()
    {
        return set;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.rise);
        dest.writeString(this.set);
    }

    public SunMoon() {}

    /**
     * Reads rise then set, the same order writeToParcel writes them; a null string round-trips as
     * null.
     */
    protected SunMoon(Parcel in)
    {
        this.rise = in.readString();
        this.set = in.readString();
    }

    public static final Parcelable.Creator<SunMoon> CREATOR = new Parcelable.Creator<SunMoon>()
    {
        @Override
        public SunMoon createFromParcel(Parcel source)
        {
            return new SunMoon(source);
        }

        @Override
        public SunMoon[] newArray(int size)
        {
            return new SunMoon[size];
        }
    };
}
