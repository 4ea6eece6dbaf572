/*
 * Shows a month calendar for one booking gadget, with a dot on each day that already has a
 * booking. On view creation it loads this gadget's booking start times from Realm, reads the
 * gadget's ahead-day settings, and then sets the calendar's date range, title format, decorator
 * and selection listener. initSettings must run before initCalendarView, because the date range is
 * built from the two ahead-day fields. Picking a day replaces the container with a
 * BookingTimeListFragment for that date and adds it to the back stack.
 */
package com.lannoren.appmakerstorenative.gadgets.booking;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmBookingItem;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.view.BookingPopupView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class BookingMainFragment extends BaseRealmGadgetFragment implements OnDateSelectedListener {
    public static final String PHONE = "phone";
    public static final String TEXT = "text";
    public static final String URGENT_DAYS = "urgent_days";
    public static final String BORN = "born";
    private static final TitleFormatter DEFAULT_TITLE_FORMATTER = new DateFormatTitleFormatter();

    private MaterialCalendarView calendarView;
    private BookingPopupView bookingPopup;

    /**
     * Booking start times exactly as stored; the decorator reads them as seconds since the epoch,
     * since it multiplies each by 1000.
     */
    private ArrayList<Long> mBookedDates;
    private long mMaxDateMs;
    private long mMinDateMs;
    /**
     * Days from today before the first selectable date; it stays 0 when the gadget or its settings
     * are null.
     */
    private int mAheadDaysUnavailable;
    private int mAheadDays;

    public BookingMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_booking_main, container, false);

        calendarView = (MaterialCalendarView) rootView.findViewById(R.id.calendar);
        bookingPopup = (BookingPopupView) rootView.findViewById(R.id.bookingPopup);
        SlidingUpPanelLayout panelLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        bookingPopup.init(panelLayout, false);

        // Both init calls fill the fields that initCalendarView and the decorator read, so they
        // must come first.
        initFromDB();
        initSettings();
        initCalendarView();
        return rootView;
    }

    private void initCalendarView() {
        Calendar minDate = Calendar.getInstance();
        // For example, with 2 unavailable days and 30 ahead days, if today is the 10th, the range
        // is the 12th to 30 days after the 12th, because maxDate starts from minDate rather than
        // from today.
        minDate.add(Calendar.DATE, mAheadDaysUnavailable);
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(minDate.getTimeInMillis());
        maxDate.add(Calendar.DATE, mAheadDays);

        calendarView.state().edit()
                .setMinimumDate(minDate)
                .setMaximumDate(maxDate)
                .commit();

        calendarView.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // Capitalizes each word of the default title, so a month name that the locale
                // writes in lowercase starts with a capital letter.
                return WordUtils.capitalize(DEFAULT_TITLE_FORMATTER.format(day).toString());
            }
        });

        calendarView.addDecorator(new CalendarDecorator());

        calendarView.setSelectionColor(Color.LTGRAY);

        // Taps on a day are routed to onDateSelected below.
        calendarView.setOnDateChangedListener(this);
    }

    private void initFromDB() {
        mBookedDates = new ArrayList<>();
        // Filters on the field named "gadgetId"; only each item's start time is kept.
        List<RealmBookingItem> bookingItems = getRealm().where(RealmBookingItem.class).equalTo("gadgetId", getGadgetId()).findAll();

        for (RealmBookingItem item : bookingItems) {
            mBookedDates.add(item.getStartAt());
        }
    }

    private void initSettings() {
        RealmGadget gadget = getRealmGadget();
        if ( gadget != null && gadget.getSettings() != null ) {
            GadgetSettings settings = gadget.getSettings();
            mAheadDays = settings.getAheadDays();
            mAheadDaysUnavailable = settings.getAheadDaysUnavailable();
            // The popup is configured only when settings exist; otherwise it keeps its defaults.
            bookingPopup.setFromSettings(settings);
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The listener also fires on deselection, and those calls are ignored.
        if (selected) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, BookingTimeListFragment.newInstance(getGadgetId(), date.getDate()))
                    .addToBackStack("booking")
                    .commit();
        }
    }

    private class CalendarDecorator implements DayViewDecorator {

        /**
         * Resolved once, when the decorator is built, which happens in onCreateView while the
         * fragment has an activity.
         */
        int color = ContextCompat.getColor(getActivity(), R.color.status_approved);

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return isCalendarDayBooked(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(6, color));
        }

        /**
         * Compares year, month and day in the device's default time zone. A start of N seconds
         * becomes N*1000 ms. Each call scans the whole list, so the cost grows with the number of
         * bookings for every day drawn.
         */
        private boolean isCalendarDayBooked(CalendarDay day) {
            Calendar calendar = Calendar.getInstance();
            Calendar currentDayCalendar = day.getCalendar();

            for (Long bookedMs : mBookedDates) {
                calendar.setTimeInMillis(bookedMs * 1000);
                if (calendar.get(Calendar.YEAR) == currentDayCalendar.get(Calendar.YEAR) &&
                        calendar.get(Calendar.MONTH) == currentDayCalendar.get(Calendar.MONTH) &&
                        calendar.get(Calendar.DAY_OF_MONTH) == currentDayCalendar.get(Calendar.DAY_OF_MONTH)
                        ) {
                    return true;
                }
            }
            return false;
        }
    }

}
