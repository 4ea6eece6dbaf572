/*
 * Loads a booking day in the app, then books 10:00 straight against the backend as another device,
 * so the day the app holds is out of date. When the app books 10:00 anyway, the server refuses and
 * a dialog offers the next free start, 11:00. Accepting it sends the request, and the day then
 * shows 11:00 - 11:30.
 */
package com.lannoren.appmakerstorenative;

import android.app.AlertDialog;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Booking: the server refuses a slot that another device took meanwhile and offers the next free start. */
public class BookingRefusedSlotTest extends AppTest {

    @Test
    public void aSlotTakenMeanwhileIsRefusedWithTheNextFreeStart() throws Exception {
        Host host = new Host();
        // The day is loaded first, so its list still shows 10:00 free when the other booking
        // arrives.
        Calendar day = BookingTest.openDay(host);
        // another device books 10:00 to 11:00 after this one loaded the day
        String body = String.format("{\"day\":%d,\"month\":%d,\"year\":%d,\"hour\":10,\"minutes\":0,"
                        + "\"request\":{\"device_udid\":\"other\"},\"widget_booking_data\":{\"client_name\":\"Bo\","
                        + "\"client_email\":\"bo@example.com\",\"service_assignments_attributes\":{\"0\":{\"service_id\":1061}}}}",
                day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
        // The body's month is Calendar's zero-based month plus one, so a day in March is sent as
        // month 3.
        HttpURLConnection connection = (HttpURLConnection) new URL(sServer.url() + "/api/1/apps/demo/widgets/106/bookings").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request. A 200 confirms the slot is taken before the
        // app tries it.
        assertEquals(200, connection.getResponseCode());

        BookingTest.tapRow(host, "10:00");
        assertTrue(host.waitFor(() -> shows(host, "Create booking"), 20000));
        BookingTest.fillAndBook(host);
        // The refusal arrives as an alert whose message offers the next start.
        assertTrue(host.waitFor(() -> BookingTest.dialogMessage() != null && BookingTest.dialogMessage().contains("Next available slot is"), 20000));
        // The whole message is the assertion's text, so a failure shows what the server offered.
        assertTrue(BookingTest.dialogMessage(), BookingTest.dialogMessage().contains(" 11:00"));

        // taking the offer books 11:00 to 11:30
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only one dialog at a time is the latest, so the sent message shows that the offered slot
        // went through.
        assertTrue(host.waitFor(() -> "Your request has been sent".equals(BookingTest.dialogMessage()), 20000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 11:00 - 11:30 matches the 30-minute range a 10:00 booking gets in BookingTest.
        assertTrue(host.waitFor(() -> shows(host, "11:00 - 11:30"), 20000));
    }
}
