/*
 * Holds one time slot of a forecast as Gson parses it, and lets it travel between Android
 * components inside a Parcel. Gson fills the fields by their JSON names, with the two wind speed
 * fields renamed through @SerializedName, and leaves any missing key null. writeToParcel writes
 * the four strings and then the nested Symbol and Wind, each of which writes its own strings. The
 * protected Parcel constructors read the values back in the same order.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The weather at one time of a day: temperature (Celsius), pressure (hPa), precipitation, the
 * symbol naming its icon (ic_forecast_<number>) and the wind.
 */
public class Details implements Parcelable {
    /**
     * Every value keeps the string form it has in the JSON, and nothing here parses numbers or
     * units, so null or non-numeric text reaches whoever converts it.
     */
    private String time;
    private String temperature;
    private String pressure;
    private String precipitation;
    private Symbol symbol;
    private Wind wind;

    public String getTime() {
        return time;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getPressure() {
        return pressure;
    }

    public String getPrecipitation() {
        return precipitation;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public Wind getWind() {
        return wind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of Details(Parcel); adding, removing or swapping a
        // field on one side only would shift every later value.
        dest.writeString(this.time);
        dest.writeString(this.temperature);
        dest.writeString(this.pressure);
        dest.writeString(this.precipitation);
        // writeParcelable records the class name before the object, so a null symbol or wind is
        // written as null and read back as null.
        dest.writeParcelable(this.symbol, flags);
        dest.writeParcelable(this.wind, flags);
    }

    public Details() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, and Details.CREATOR is its only caller
     * here.
     */
    protected Details(Parcel in) {
        this.time = in.readString();
        this.temperature = in.readString();
        this.pressure = in.readString();
        this.precipitation = in.readString();
        // The nested class's own loader lets readParcelable find that class and its CREATOR.
        this.symbol = in.readParcelable(Symbol.class.getClassLoader());
        this.wind = in.readParcelable(Wind.class.getClassLoader());
    }

    /**
     * Android's unparcelling looks up this public static field by name, so it must keep the name
     * CREATOR.
     */
    public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel source) {
            return new Details(source);
        }

        @Override
        public Details[] newArray(int size) {
            return new Details[size];
        }
    };

    public static class Symbol implements Parcelable {
        private String number;

        public String getNumber() {
            return number;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.number);
        }

        public Symbol() {
        }

        protected Symbol(Parcel in) {
            this.number = in.readString();
        }

        public static final Parcelable.Creator<Symbol> CREATOR = new Parcelable.Creator<Symbol>() {
            @Override
            public Symbol createFromParcel(Parcel source) {
                return new Symbol(source);
            }

            @Override
            public Symbol[] newArray(int size) {
                return new Symbol[size];
            }
        };
    }

    /**
     * Wind direction (e.g. "NW"), speed in m/s and its name (e.g. "Light breeze").
     */
    public static class Wind implements Parcelable {
        private String direction;
        /**
         * Gson reads this field from the key "speed_mps" rather than from the field name; the
         * Parcel form ignores the annotation.
         */
        @SerializedName("speed_mps")
        private String speedMps;
        @SerializedName("speed_name")
        private String speedName;

        public String getDirection() {
            return direction;
        }

        public String getSpeedMps() {
            return speedMps;
        }

        public String getSpeedName() {
            return speedName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Wind(Parcel) must read these three strings in the same order: direction, speed,
            // speed name.
            dest.writeString(this.direction);
            dest.writeString(this.speedMps);
            dest.writeString(this.speedName);
        }

        public Wind() {
        }

        protected Wind(Parcel in) {
            this.direction = in.readString();
            this.speedMps = in.readString();
            this.speedName = in.readString();
        }

        public static final Parcelable.Creator<Wind> CREATOR = new Parcelable.Creator<Wind>() {
            @Override
            public Wind createFromParcel(Parcel source) {
                return new Wind(source);
            }

            @Override
            public Wind[] newArray(int size) {
                return new Wind[size];
            }
        };
    }
}
