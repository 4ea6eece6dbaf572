/*
 * Drives the booking gadget end to end. The helpers open the next bookable day, tap rows through
 * their list, fill in and submit the form, and read the latest showing alert.
 * BookingRefusedSlotTest uses them too. The test books 10:00 and sees it pending, has the server
 * approve it, and refreshes. It then checks that the calendar insert intent carries the booked
 * day.
 */
package com.lannoren.appmakerstorenative;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Booking: a day's slots, the form, and the request's status on its slot. */
public class BookingTest extends AppTest {

    @Test
    public void aBookedSlotShowsItsRangeAndStatusAndAnApprovedOneGoesToTheCalendar() {
        Host host = new Host();
        Calendar day = openDay(host);
        // The day's header row is tapped first. Its text follows "d MMMM yyyy" in the default
        // locale, so day 5 of March becomes "5 March <year>".
        tapRow(host, new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(day.getTime()));
        tapRow(host, "10:00");
        assertTrue(host.waitFor(() -> shows(host, "Create booking"), 20000));
        fillAndBook(host);
        assertTrue(host.waitFor(() -> "Your request has been sent".equals(dialogMessage()), 20000));

        // Dismissing the sent dialog returns to the day, where the slot now shows its range and
        // status.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.waitFor(() -> shows(host, "10:00 - 10:30"), 20000));
        assertTrue(shows(host, "Your request is awaiting moderation"));

        // the owner approves it (the demo data's last booking is 1063)
        assertTrue(sServer.setBookingStatus(1064, 1));
        // The app only sees the new status after Refresh reloads the day.
        tap(host, "Refresh");
        assertTrue(host.waitFor(() -> shows(host, "Your request was approved"), 20000));
        tap(host, "Add to calendar");
        // The last outside intent is the one that Add to calendar sent.
        Intent intent = host.outsideIntents.get(host.outsideIntents.size() - 1);
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals("Demo App", intent.getStringExtra("title"));
        // beginTime is compared by day of month only, in the default time zone.
        assertEquals(day.get(Calendar.DAY_OF_MONTH), dayOf(intent.getLongExtra("beginTime", 0)));
    }

    /** Opens the booking gadget on the next day that is not a Sunday (the demo's closed day). */
    static Calendar openDay(Host host) {
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Book a table"), 20000));
        tap(host, "Book a table");
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivity && shows(host, ">"), 20000));
        Calendar day = Calendar.getInstance();
        // The do-while always moves on at least one day, so today is never used. From a Saturday
        // it skips Sunday and lands on Monday.
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        // If the chosen day falls in the next month, for example after the last day of a month,
        // ">" moves the calendar on first.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            tap(host, ">");
        }
        tap(host, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        // "09:00" showing means the day's slots have loaded.
        assertTrue(host.waitFor(() -> shows(host, "09:00"), 20000));
        return day;
    }

    static void fillAndBook(Host host) {
        type(host, R.id.edit_text_name, "Ann Lee");
        type(host, R.id.edit_text_email, "ann@example.com");
        type(host, R.id.edit_text_phone, "+49301111111");
        type(host, R.id.edit_text_text, "Window seat");
        // Submits the form the helpers above filled in.
        tap(host, "Book");
    }

    private static void type(Host host, int id, String text) {
        ((EditText) host.top().findViewById(id)).setText(text);
    }

    static void tapRow(Host host, String text) {
        View row = find(host.top().getWindow().getDecorView(), text);
        // Climbs until the parent is the AdapterView, because getPositionForView needs the row
        // itself rather than a view inside it.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Rows report taps through the list's item-click listener rather than their own click, so
        // the click is raised on the list.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        host.settle(300);
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog was shown or the latest one was dismissed, so waitFor can poll it
        // safely.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads the day of month in the default time zone, the same one openDay used.
     */
    private static int dayOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
