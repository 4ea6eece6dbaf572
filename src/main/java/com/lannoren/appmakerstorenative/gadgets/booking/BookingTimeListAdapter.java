/*
 * Fills a list of time slots for one day of a booking gadget. Each row shows either the slot's
 * start time or the booked start–end range, plus any services. When the booking's device id
 * matches this device, it also shows the request status and, once approved, an add-to-calendar
 * button. Rows turn red when the day is blocked or the slot is flagged, unless the slot is the
 * user's own booking. checkInterval shows the status text only for slots already in the past.
 * setDate must be called before rows are drawn, because every date computation uses mYear, mMonth
 * and mDay, and all times use the app's configured time zone.
 */
package com.lannoren.appmakerstorenative.gadgets.booking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.CalendarContract;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmBookingItem;
import com.lannoren.appmakerstorenative.data.realm.BookingService;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.ListUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BookingTimeListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<BookingTimeListItem> data;
    private Context context;
    private boolean blockedDay;
    private String deviceId;
    /**
     * A single Calendar that checkInterval reuses for every row; it uses the time zone from the
     * app settings, not the device's.
     */
    private Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(AppContentSettings.getInstance().getTimezone()));;
    /**
     * Set by setDate; mMonth goes straight into Calendar.set, so it is zero-based.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    //booking request statuses
    public final static int STATUS_MODERATION = 0;
    /**
     * Compared with the booking's status in getView to choose the request message.
     */
    public final static int STATUS_APPROVED = 1;
    public final static int STATUS_DISCARDED = 2;


    public BookingTimeListAdapter(Context context, List<BookingTimeListItem> data, boolean blockedDay) {
        this.context = context;
        this.data = data;
        this.blockedDay = blockedDay;
        // Compared with the booking user's device id to recognize slots booked from this device.
        this.deviceId = AndroidIdDeviceParameter.generateAndroidId(context);
        layoutInflater =  (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BookingTimeListItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled with the holder kept in the tag, so every visibility or background
        // changed below must be reset for each row; active() does that reset.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fragment_gadget_booking_time_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final BookingTimeListItem bookingTimeListItem = data.get(position);
        final int hour = bookingTimeListItem.getHour();
        final int minutes = bookingTimeListItem.getMinutes();
        RealmBookingItem bookingItem;
        // Stays true unless this device owns the booking, and only then can the row be marked
        // inactive.
        boolean blockTime = true;
        bookingItem = bookingTimeListItem.getBookingItem();

        if (bookingItem != null && !ListUtils.isEmpty(bookingItem.getServices())) {
            holder.tvServices.setVisibility(View.VISIBLE);

            // Joins service names with ", ", so two services named Cut and Wash show as "Cut,
            // Wash".
            String servicesText = "";
            int size = bookingItem.getServices().size();
            for (int i = 0; i < size; i++) {
                servicesText += ((BookingService) bookingItem.getServices().get(i)).getName();
                if (i < size-1)
                    servicesText += ", ";
            }
            holder.tvServices.setText(servicesText);
        } else {
            holder.tvServices.setVisibility(View.GONE);
        }

        if (bookingItem == null) {
            // A free slot shows only its start time, so hour 9 and minute 5 become "09:05".
            holder.textViewTime.setText(String.format(Locale.US, "%02d:%02d", hour, minutes));
        } else {
            Calendar bookingCalendar = Calendar.getInstance(TimeZone.getTimeZone(AppContentSettings.getInstance().getTimezone()));
            // Start and end are stored in seconds and converted to milliseconds, then shown in the
            // app's time zone, for example "10:00 - 11:30".
            bookingCalendar.setTimeInMillis(bookingItem.getEndAt()*1000L);

            int endHour = bookingCalendar.get(Calendar.HOUR_OF_DAY);
            int endMinutes = bookingCalendar.get(Calendar.MINUTE);

            bookingCalendar.setTimeInMillis(bookingItem.getStartAt()*1000L);

            int startHour = bookingCalendar.get(Calendar.HOUR_OF_DAY);
            int startMinutes = bookingCalendar.get(Calendar.MINUTE);

            String time = String.format(Locale.US, "%02d:%02d - %02d:%02d", startHour, startMinutes, endHour, endMinutes);
            holder.textViewTime.setText(time);
        }

        // Stays null when there is no booking or no user, and String.equals(null) returns false,
        // so those rows take the else branch.
        String deviceIdFromDB = null;
        if (bookingItem != null && bookingItem.getIphoneUser() != null) {
            deviceIdFromDB = bookingItem.getIphoneUser().getDeviceId();
        }

        //user book current slot
        if (deviceId.equals(deviceIdFromDB)) {

            // active() first hides the request text and the button, which the lines below then
            // show again as needed.
            active(holder);
            blockTime = false;
            holder.textViewRequest.setVisibility(View.VISIBLE);
            holder.linearLayout.setFocusable(true);

            // A match above needs a non-null deviceIdFromDB, so bookingItem is non-null here.
            switch (bookingItem.getStatus()) {
                case STATUS_MODERATION:
                    holder.textViewRequest.setText(context.getString(R.string.your_request_is_awaiting_moderation));
                    break;
                case STATUS_APPROVED:
                    holder.textViewRequest.setText(context.getString(R.string.your_request_was_approved));
                    holder.buttonAddToCalendar.setVisibility(View.VISIBLE);
                    holder.buttonAddToCalendar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses this row's hour and minutes, captured when the row was bound.
                            addToCalendar(bookingTimeListItem, hour, minutes);
                        }
                    });
                    break;
                case STATUS_DISCARDED:
                    holder.textViewRequest.setText(context.getString(R.string.sorry_your_request_was_discarded));
                    break;
            }
        } else {
            active(holder);
        }

        //if this date was blocked or this time was booked than inactive item
        if ((blockedDay || bookingTimeListItem.isBlocksHash() || bookingTimeListItem.isAvailsHash()) && blockTime) {
            inactive(holder);
        }

        // Runs last, so its focusable setting overrides the one made by active() or inactive().
        checkInterval(bookingTimeListItem, holder);

        return view;
    }

    private void addToCalendar(BookingTimeListItem bookingTimeListItem, int hour, int minutes) {
        String title = AppContentSettings.getInstance().getContent().getName();
        // Like checkInterval, this uses the app's configured time zone, and seconds and
        // milliseconds keep their current values.
        Calendar calTime = Calendar.getInstance(TimeZone.getTimeZone(AppContentSettings.getInstance().getTimezone()));
        calTime.set(Calendar.YEAR, mYear);
        calTime.set(Calendar.MONTH, mMonth);
        calTime.set(Calendar.DAY_OF_MONTH, mDay);
        calTime.set(Calendar.HOUR_OF_DAY, hour);
        calTime.set(Calendar.MINUTE, minutes);
        // Opens the calendar app's insert screen with the begin time, the app name as title, and
        // busy availability; no end time is passed.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        context.startActivity(intent);
    }

    private void checkInterval(BookingTimeListItem bookingTimeListItem, ViewHolder holder) {
        // Only these five fields are set, so seconds and milliseconds keep the values from when
        // the adapter was created.
        calendar.set(mYear, mMonth, mDay, bookingTimeListItem.getHour(), bookingTimeListItem.getMinutes());
        final long viewTime = calendar.getTimeInMillis();
        final long currentTime = System.currentTimeMillis();
        // With now at 10:00, a 09:00 slot today is in the past, so its status text shows; a 10:30
        // slot hides it.
        if (currentTime <= viewTime) {
            //do not focus to elements
            holder.linearLayout.setFocusable(false);
            holder.textViewStatus.setVisibility(View.GONE);
        } else {
            holder.textViewStatus.setVisibility(View.VISIBLE);
            holder.linearLayout.setFocusable(true);
        }
    }

    /**
     * Marks a slot as unavailable with a red background.
     */
    private void inactive(ViewHolder holder) {
        holder.linearLayout.setBackgroundColor(Color.RED);
        holder.linearLayout.setFocusable(true);
    }

    /**
     * Clears the background and hides the per-booking extras, so a recycled row does not keep
     * another row's state.
     */
    private void active(ViewHolder holder) {
        ViewCompat.setBackground(holder.linearLayout, null);
        holder.linearLayout.setFocusable(false);
        holder.textViewRequest.setVisibility(View.GONE);
        holder.buttonAddToCalendar.setVisibility(View.GONE);
    }

    /**
     * Must be called before the list is drawn; addToCalendar and checkInterval both read these
     * values.
     */
    public void setDate(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
    }

    /**
     * Cache of the children views for a list item. That will help us avoid calling findViewById()
     */
    static class ViewHolder {
        private TextView textViewTime;
        private RelativeLayout linearLayout;
        private TextView textViewStatus;
        private TextView textViewRequest;
        private TextView tvServices;
        private Button buttonAddToCalendar;

        ViewHolder(View view) {
            this.linearLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            this.textViewStatus = (TextView) view.findViewById(R.id.textViewStatus);
            this.textViewTime = (TextView) view.findViewById(R.id.textViewTime);
            this.textViewRequest = (TextView) view.findViewById(R.id.textViewRequest);
            this.tvServices = (TextView) view.findViewById(R.id.tvServices);
            this.buttonAddToCalendar = (Button)  view.findViewById(R.id.buttonCalendar);
        }
    }

}
