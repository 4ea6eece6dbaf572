/*
 * Converts between epoch seconds held as strings, Date objects and two text layouts: a fixed UTC
 * "yyyy-MM-dd HH:mm:ss" form and a local "dd/MM/yy HH:mm:ss" form that parseStringDate reads back.
 * Null or empty input gives null instead of an exception.
 */
package com.lannoren.appmakerstorenative.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CalendarUtils {
    public static String secondsToUTCStringDate(String seconds) {
        String stringDate = null;
        if (!TextUtils.isEmpty(seconds)){
            // The 1000L makes the product a long; int multiplication would wrap past 2147483
            // seconds. Text outside int range or not numeric throws NumberFormatException.
            // Example: "60" gives 60000 ms, printed as "1970-01-01 00:01:00".
            long dateTime = Integer.parseInt(seconds) * 1000L;
            Date date = new Date(dateTime);
            stringDate = CalendarUtils.dateToUTCStringDate(date);
        }
        return stringDate;
    }

    public static String secondsToStringDate(String seconds) {
        String stringDate = null;
        if (!TextUtils.isEmpty(seconds)){
            long dateTime = Integer.parseInt(seconds) * 1000L;
            Date date = new Date(dateTime);
            // Uses the device locale and default time zone, so the same seconds can print
            // differently on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault());
            stringDate = sdf.format(date);
        }
        return stringDate;
    }

    public static String dateToUTCStringDate(Date date) {
        String stringDate = null;
        if (date != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Pinning UTC makes the output independent of the device time zone.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            stringDate = sdf.format(date);
        }
        return stringDate;
    }

    public static String dateToStringSeconds(Date date) {
        String stringSeconds = null;
        if (date != null){
            // Integer division drops milliseconds: 1999 ms gives "1".
            long seconds = date.getTime() / 1000;
            stringSeconds = String.valueOf(seconds);

        }
        return stringSeconds;
    }

    public static Date parseStringDate(String stringDate) {
        if (!TextUtils.isEmpty(stringDate)){
            try {
                // Same pattern as secondsToStringDate, so its output parses back here; unparsable
                // text prints a stack trace and yields null.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault());
                return sdf.parse(stringDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
