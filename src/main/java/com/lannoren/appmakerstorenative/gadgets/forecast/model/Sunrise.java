/*
 * Groups a sun and a moon SunMoon for one day and parcels both by nesting them with
 * writeParcelable, which records each object's class so readParcelable can rebuild it.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Sunrise implements Parcelable
{

    private SunMoon sun;
    private SunMoon moon;

    public SunMoon getSun()
    {
        return sun;
    }

    public SunMoon getMoon()
    {
        return moon;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.sun, flags);
        dest.writeParcelable(this.moon, flags);
    }

    public Sunrise() {}

    protected Sunrise(Parcel in)
    {
        // The SunMoon class loader lets readParcelable find the nested class; sun must be read
        // before moon to match the write order, and a null field written by writeParcelable comes
        // back as null.
        this.sun = in.readParcelable(SunMoon.class.getClassLoader());
        this.moon = in.readParcelable(SunMoon.class.getClassLoader());
    }

    public static final Parcelable.Creator<Sunrise> CREATOR = new Parcelable.Creator<Sunrise>()
    {
        @Override
        public Sunrise createFromParcel(Parcel source)
        {
            return new Sunrise(source);
        }

        @Override
        public Sunrise[] newArray(int size)
        {
            return new Sunrise[size];
        }
    };
}
