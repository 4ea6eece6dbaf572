/*
 * Shows one day's time slots for a booking gadget as a list, lets the user step between days, and
 * opens a booking form for a chosen slot. When the activity is created, the fragment reads the
 * gadget's working hours and allowed date window from Realm, then asks the server for the day
 * through the host activity's spice manager. The response is expanded into one list item per slot,
 * each marked with its booking and with block or availability flags, and then handed to the
 * adapter. Several fields carry state between these steps: the current calendar, the fetched day,
 * month and year, and the slot interval.
 */
package com.lannoren.appmakerstorenative.gadgets.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmBookingItem;
import com.lannoren.appmakerstorenative.data.network.request.BookingGetRequest;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class BookingTimeListFragment extends ListFragment {

    /**
     * Argument key for the selected Date, stored as a Serializable and read back in onCreate.
     */
    public static final String ARG_DATE = "date";
    /**
     * Boolean extra key read from the result Intent in onActivityResult.
     */
    public static final String REQUEST = "request";
    /**
     * Request code set on the form fragment as its target and checked in onActivityResult.
     */
    public static final int REQUEST_CODE = 10;

    /**
     * Starts at now but is overwritten in onCreate from the date argument; the header arrows shift
     * it one day at a time.
     */
    private Calendar mCurrentCalendar = Calendar.getInstance();
    /**
     * Bounds of the navigable day window; they are set only when the gadget is found in Realm.
     */
    private CalendarDay mMinCalendarDay;
    private CalendarDay mMaxCalendarDay;

    private long mGadgetId;
    /**
     * Hours from the gadget settings; slots start at mDayStartHour, and mDayEndHour is exclusive
     * because the slot loop stops at that hour.
     */
    private int mDayStartHour;
    private int mDayEndHour;
    /**
     * Snapshot of the current calendar taken on each fetch; mMonth is the zero-based Calendar
     * month.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    /**
     * Taken from the server response and used both to step slots and as an argument to the form
     * fragment.
     */
    private int mIntervalMinutes;

    private TextView tvHeader;
    private SimpleDateFormat mServerParseSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat mHeaderSdf = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    /**
     * In the same order as the list rows below the header, so onListItemClick can index it after
     * subtracting the header count.
     */
    private List<BookingTimeListItem> mBookingTimeListItems;

    /**
     * The gadget id goes under the "gadget_id" key, which must match the key onCreate reads.
     */
    public static BookingTimeListFragment newInstance(long gadgetId, Date selectedDate) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, selectedDate);
        args.putLong("gadget_id", gadgetId);
        BookingTimeListFragment fragment = new BookingTimeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets booking_menu, with its refresh item, be added to the action bar.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        Date selectedDate = (Date) args.getSerializable(ARG_DATE);
        // The date argument has to be present, because Calendar.setTime throws on null.
        mCurrentCalendar.setTime(selectedDate);
        mGadgetId = args.getLong("gadget_id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the adapter before the header is added; older ListView versions require headers
        // to be added before an adapter is set.
        setListAdapter(null);

        View header = View.inflate(getActivity(), R.layout.fragment_gadget_booking_time_list_header, null);
        tvHeader = (TextView) header.findViewById(R.id.textView);
        // The header takes list position 0, which shifts every slot row by one.
        getListView().addHeaderView(header);
        header.findViewById(R.id.button_left).setOnClickListener(mArrowsClickListener);
        header.findViewById(R.id.button_right).setOnClickListener(mArrowsClickListener);

        // Settings are loaded before the fetch so that the start and end hours and the day window
        // are ready when the response or an arrow click arrives.
        initSettings();
        fetchBookingDay();
    }

    private void initSettings() {
        // The gadget's values are copied into fields before close(), because managed Realm objects
        // can't be read once their instance is closed.
        Realm realm = Realm.getDefaultInstance();
        RealmGadget gadget = realm.where(RealmGadget.class)
                .equalTo("id", mGadgetId)
                .findFirst();
        if (gadget != null) {
            ActionBarUtils.setTitle(getActivity(), gadget.getTitle());

            GadgetSettings settings = gadget.getSettings();
            mDayStartHour = settings.getDayStartHour();
            mDayEndHour = settings.getDayEndHour();

            Calendar minCalendar = Calendar.getInstance();
            // The window starts aheadDaysUnavailable days from today and spans aheadDays more; for
            // example, 2 and 14 allow days from today+2 to today+16.
            minCalendar.add(Calendar.DAY_OF_MONTH, settings.getAheadDaysUnavailable());
            mMinCalendarDay = CalendarDay.from(minCalendar);
            Calendar maxCalendar = Calendar.getInstance();
            // Copies the minimum's instant so that the maximum is measured from the start of the
            // window, not from today.
            maxCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
            maxCalendar.add(Calendar.DAY_OF_MONTH, settings.getAheadDays());
            mMaxCalendarDay = CalendarDay.from(maxCalendar);
        }
        realm.close();
    }

    /**
     * Shifts the day, then fetches only if the new day is still in range; otherwise it undoes the
     * shift. Pressing right on the last allowed day adds 1, fails the range check, and subtracts 1
     * again, so nothing changes.
     */
    private void changeCalendarDate(int daysShift) {
        mCurrentCalendar.add(Calendar.DAY_OF_MONTH, daysShift);
        if (CalendarDay.from(mCurrentCalendar).isInRange(mMinCalendarDay, mMaxCalendarDay)) {
            fetchBookingDay();
        } else {
            mCurrentCalendar.add(Calendar.DAY_OF_MONTH, -daysShift);
        }
    }

    private View.OnClickListener mArrowsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_left:
                    changeCalendarDate(-1);
                    break;
                case R.id.button_right:
                    changeCalendarDate(1);
                    break;
            }
        }
    };

    private void fetchBookingDay() {
        // When offline, the fragment pops the back stack and leaves this screen instead of
        // fetching.
        if (CheckInternetConnection.isConnected(getActivity())) {
            // Hides the list and shows progress until a callback re-shows it.
            setListShown(false);
            // These fields are read later by processBookingData and onListItemClick to build slots
            // and form arguments.
            mMonth = mCurrentCalendar.get(Calendar.MONTH);
            mYear = mCurrentCalendar.get(Calendar.YEAR);
            mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);

            final FragmentActivity activity = getActivity();
            // The request is sent only when the host is a BaseAppActivity, which supplies the
            // spice manager.
            if (activity != null && activity instanceof BaseAppActivity) {
                ((BaseAppActivity) activity).getSpiceManager().execute(
                        new BookingGetRequest(getActivity(), mGadgetId, mYear, mMonth + 1, mDay),
                        new RequestListener<BookingDayJson>() {

                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                // The callback may arrive after the fragment is detached; the
                                // isAdded check skips the UI calls then. A failure just re-shows
                                // the list with its previous adapter.
                                if (isAdded()) {
                                    setListShown(true);
                                }
                            }

                            @Override
                            public void onRequestSuccess(BookingDayJson bookingDayJson) {
                                if (isAdded() && bookingDayJson != null) {
                                    processBookingData(bookingDayJson);
                                }
                            }
                        });
            }
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private void processBookingData(BookingDayJson bookingDayJson) {
        try {
            // A day string that can't be parsed is logged, and the header keeps its previous text.
            tvHeader.setText(mHeaderSdf.format(mServerParseSdf.parse(bookingDayJson.getDay().getApplyDay())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mBookingTimeListItems = new ArrayList<>();
        mIntervalMinutes = bookingDayJson.getDay().getIntervalMinutes();
        // Slot times are computed in the app's configured timezone, and booking timestamps are
        // converted in that same zone.
        TimeZone timeZone = TimeZone.getTimeZone(AppContentSettings.getInstance().getTimezone());
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(mCurrentCalendar.getTimeInMillis());
        // The date is set to the fetched day and the hour is overwritten, so the minute and
        // smaller fields are carried over from mCurrentCalendar. Both calendars use the app's
        // configured timezone rather than the device's.
        calendar.set(mYear, mMonth, mDay);
        calendar.set(Calendar.HOUR_OF_DAY, mDayStartHour);
        Calendar dayEndCalendar = Calendar.getInstance(timeZone);
        dayEndCalendar.setTimeInMillis(mCurrentCalendar.getTimeInMillis());
        dayEndCalendar.set(mYear, mMonth, mDay);
        dayEndCalendar.set(Calendar.HOUR_OF_DAY, mDayEndHour);
        // Each pass adds one item. A free slot moves on by one interval, while a booked slot jumps
        // to the booking's end, rounded up to the interval. With a 30-minute interval, a booking
        // from 10:00 to 11:10 sets the calendar to 11:10; 10 % 30 = 10, so 20 minutes are added
        // and the next slot is 11:30.
        while (true) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            // The end is exclusive: with hours 9 to 18 and a 60-minute interval, nine slots from
            // 9:00 to 17:00 are made.
            if (calendar.getTimeInMillis() >= dayEndCalendar.getTimeInMillis()) {
                break;
            }
            BookingTimeListItem bookingTimeListItem = new BookingTimeListItem(hour, minutes);
            // Seconds since the epoch, the unit booking start and end values use, as the * 1000L
            // conversion below shows.
            long calendarSec = (int) (calendar.getTimeInMillis() / 1000);
            long nextSlotStartSec = calendarSec + (mIntervalMinutes * 60);
            for (RealmBookingItem bookingItem : bookingDayJson.getItems()) {
                long itemStartAtSec = bookingItem.getStartAt();
                // A booking belongs to this slot when it starts within [slot start, next slot
                // start); the first such booking wins.
                if (itemStartAtSec < nextSlotStartSec && itemStartAtSec >= calendarSec) {
                    bookingTimeListItem.setBookingItem(bookingItem);
                    calendar.setTimeInMillis(bookingItem.getEndAt() * 1000L);
                    int updatedMinutes = calendar.get(Calendar.MINUTE);
                    int additionalMin = updatedMinutes % mIntervalMinutes;
                    if (additionalMin > 0) {
                        additionalMin = mIntervalMinutes - additionalMin;
                    }
                    calendar.add(Calendar.MINUTE, additionalMin);
                    break;
                }
            }
            // Only free slots step by the interval, since a booked slot has already been moved
            // past its booking.
            if (bookingTimeListItem.getBookingItem() == null) {
                calendar.add(Calendar.MINUTE, mIntervalMinutes);
            }
            mBookingTimeListItems.add(bookingTimeListItem);
        }
        // Each block string marks every slot whose hour and minute match it exactly; times that
        // fall between generated slots mark nothing.
        List<String> blockHashList = bookingDayJson.getDay().getBlocksHash();
        for (String block : blockHashList) {
            Pair<Integer, Integer> pair = getBlockTime(block);
            for (BookingTimeListItem bookingTimeListItem : mBookingTimeListItems) {
                if (bookingTimeListItem.getHour() == pair.first && bookingTimeListItem.getMinutes() == pair.second) {
                    bookingTimeListItem.setBlocksHash(true);
                }
            }
        }
        // Availability strings are matched the same way as the blocks above, but they set the
        // avails flag instead.
        List<String> availsHashList = bookingDayJson.getDay().getAvailsHash();
        for (String block : availsHashList) {
            Pair<Integer, Integer> pair = getBlockTime(block);
            for (BookingTimeListItem bookingTimeListItem : mBookingTimeListItems) {
                if (bookingTimeListItem.getHour() == pair.first && bookingTimeListItem.getMinutes() == pair.second) {
                    bookingTimeListItem.setAvailsHash(true);
                }
            }
        }
        // The adapter also gets the day's block setting, together with the date so it can show the
        // slots for that day.
        BookingTimeListAdapter adapter = new BookingTimeListAdapter(getActivity(), mBookingTimeListItems, bookingDayJson.getDay().getSettings().isBlock());
        adapter.setDate(mYear, mMonth, mDay);
        setListAdapter(adapter);
        setListShown(true);
    }

    // Reads the "hour:minutes" pair from the second whitespace-separated token of the block.
    private Pair<Integer, Integer> getBlockTime(String block) {
        StringTokenizer tokenizer = new StringTokenizer(block);
        // The first token is skipped; a string with fewer than two tokens throws
        // NoSuchElementException.
        tokenizer.nextToken();
        String blockTimeString = tokenizer.nextToken();
        StringTokenizer tokenizerTime = new StringTokenizer(blockTimeString, ":");
        // For a second token of 14:30 the pair is (14, 30); non-numeric parts throw
        // NumberFormatException.
        Integer hourBlockHash = Integer.parseInt(tokenizerTime.nextToken());
        Integer minutesBlockHash = Integer.parseInt(tokenizerTime.nextToken());
        return new Pair<>(hourBlockHash, minutesBlockHash);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // A click on the header gives an index of -1 and is ignored.
        int itemIndex = position - getListView().getHeaderViewsCount();
        if (itemIndex < 0) {
            return;
        }
        BookingTimeListItem timeListItem = mBookingTimeListItems.get(itemIndex);
        int hour = timeListItem.getHour();
        int minutes = timeListItem.getMinutes();
        // Passes the day snapshot, with a zero-based month, along with the slot's own time and the
        // interval.
        Fragment fragment = BookingFormEditorFragment.newInstance(mGadgetId, mIntervalMinutes, mDay, mMonth, mYear, hour, minutes);
        // Makes this fragment the form's target, so the form can report back through
        // onActivityResult with REQUEST_CODE.
        fragment.setTargetFragment(this, REQUEST_CODE);
        // The replace is added to the back stack, so Back returns here; recreating the view runs
        // onActivityCreated again, which re-adds the header and refetches.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.booking_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.booking_list_refresh:
                // Refetches the day the calendar currently shows.
                fetchBookingDay();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from the form started in onListItemClick, which must supply a
        // non-null Intent.
        if (requestCode == REQUEST_CODE) {
            if (data.getBooleanExtra(REQUEST, false)) {
            }
        }
    }
}
