/*
 * Chains a date picker into a 24-hour time picker and reports the combined local time in
 * milliseconds. show opens the date dialog at today; onDateSet stores the chosen day in fields and
 * opens the time dialog at the current time; onTimeSet merges the stored day with the picked time.
 * Cancelling either dialog calls onCanceled on the listener.
 */
package com.lannoren.appmakerstorenative.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, DialogInterface.OnCancelListener {

    private int mYear;
    private int mMonthOfYear;
    private int mDayOfMonth;
    /**
     * Boxed so that null means no lower bound.
     */
    private Long mMinDateMillis;
    private Context mContext;

    private OnDateTimePickedListener mOnDateTimePickedListener;

    public DateTimePickerDialog(Context context) {
        mContext = context;
    }

    public void setMinDateMillis(Long minDateMillis) {
        mMinDateMillis = minDateMillis;
    }

    public void setOnDateTimePickedListener(OnDateTimePickedListener onDateTimePickedListener) {
        mOnDateTimePickedListener = onDateTimePickedListener;
    }

    public void show() {
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                this,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setOnCancelListener(this);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The minimum is applied only when it lies before now; a null or future value leaves the
        // picker unrestricted.
        if (mMinDateMillis != null && mMinDateMillis < date.getTime()) {
            datePicker.setMinDate(mMinDateMillis);
        }
        datePickerDialog.show();

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Returns without opening the time dialog when the date picker is not on screen.
        if (!view.isShown()) {
            return;
        }
        // Kept in fields because onTimeSet is a separate callback; monthOfYear is zero-based, as
        // Calendar.set expects.
        mYear = year;
        mMonthOfYear = monthOfYear;
        mDayOfMonth = dayOfMonth;

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                this,
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                true);
        timePickerDialog.setOnCancelListener(this);
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar cal = Calendar.getInstance();
        // Seconds are set to 0. Example: picking 14:05 gives the stored day at 14:05:00 in the
        // default time zone.
        cal.set(mYear, mMonthOfYear, mDayOfMonth, hourOfDay, minute, 0);
        if (mOnDateTimePickedListener != null) {
            mOnDateTimePickedListener.onDateTimePicked(cal.getTimeInMillis());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mOnDateTimePickedListener != null) {
            mOnDateTimePickedListener.onCanceled();
        }
    }

    public interface OnDateTimePickedListener {
        void onDateTimePicked(long dateInMills);

        void onCanceled();
    }
}
