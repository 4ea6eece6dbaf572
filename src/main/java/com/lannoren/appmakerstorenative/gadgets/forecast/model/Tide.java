/*
 * Holds one tide entry of a forecast day, with its time, type, title and height all kept as
 * strings, and parcels them so Day can carry its tide list through writeTypedList and
 * createTypedArrayList.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Tide implements Parcelable
{
    private String datetime;
    private String type;
    private String title;
    private String height;

    public String getDatetime()
    {
        return datetime;
    }

    public String getType()
    {
        return type;
    }

    public String getTitle()
    {
        return title;
    }

    public String getHeight()
    {
        return height;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The four strings go in the order datetime, type, title, height, which the Parcel
        // constructor must read in the same order; height stays a string, so no numeric parsing
        // happens here.
        dest.writeString(this.datetime);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.height);
    }

    public Tide() {}

    protected Tide(Parcel in)
    {
        this.datetime = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.height = in.readString();
    }

    public static final Parcelable.Creator<Tide> CREATOR = new Parcelable.Creator<Tide>()
    {
        @Override
        public Tide createFromParcel(Parcel source)
        {
            return new Tide(source);
        }

        @Override
        public Tide[] newArray(int size)
        {
            return new Tide[size];
        }
    };
}
