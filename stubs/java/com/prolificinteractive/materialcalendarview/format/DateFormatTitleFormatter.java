// Stand-in for material-calendarview 1.4's DateFormatTitleFormatter: the month title as
// "LLLL yyyy" (for example "june 2024" in some locales, "June 2024" in others).
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatTitleFormatter implements TitleFormatter {

    private final DateFormat mDateFormat;

    public DateFormatTitleFormatter() {
        mDateFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return mDateFormat.format(day.getDate());
    }
}
