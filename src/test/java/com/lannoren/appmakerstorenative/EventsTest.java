/*
 * Both tests start from openEvents, which launches the app, reveals Events in the gadget list and
 * waits for the event list. The first test checks guest counts and badges, then attends an event
 * through the attend dialog, tripping its e-mail check once. It then finds the guest in the
 * event's guest list and refuses. The second test recreates the screen while the attend dialog is
 * open and checks that the dialog still sends and closes.
 */
package com.lannoren.appmakerstorenative;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Events: the list with guest counts and badges, an event's detail, attending it as a guest and refusing. */
public class EventsTest extends AppTest {

    @Test
    public void aGuestAttendsAnEventAndRefusesIt() {
        Host host = openEvents();
        assertTrue(shows(host, "Guests: 12 of 40"));
        assertTrue(shows(host, "New"));

        tap(host, "Pizza night");
        // The text is matched as written, including its trailing newline.
        assertTrue(host.waitFor(() -> shows(host, "Main street 1, Berlin") && shows(host, "See you there\n"), 20000));
        tap(host, "Attend");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.<EditText>findViewById(R.id.events_name).setText("Ann Lee");
        dialog.<EditText>findViewById(R.id.events_email).setText("ann@example");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The invalid address keeps the dialog open with the error on its e-mail field, so the
        // same dialog object is reused for the second try.
        assertEquals("This is not a valid email", String.valueOf(dialog.<EditText>findViewById(R.id.events_email).getError()));
        dialog.<EditText>findViewById(R.id.events_email).setText("ann@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The guest list is found through the Attend button's parent, so the lookup stays inside
        // the event's own layout.
        RecyclerView guests = ((View) host.top().findViewById(R.id.events_button_attend).getParent()).findViewById(R.id.recyclerView);
        assertTrue(host.waitFor(() -> {
            // Each poll scrolls to the last row, where the new guest is expected. A RecyclerView
            // binds only rows near the visible ones, and shows can find only bound text.
            guests.scrollToPosition(guests.getAdapter().getItemCount() - 1);
            return shows(host, "ann@example.com") && shows(host, "Going");
        }, 20000));
        tap(host, "Refuse");
        assertTrue(host.waitFor(() -> {
            guests.scrollToPosition(guests.getAdapter().getItemCount() - 1);
            // The same last row should switch to Refused, and scrolling again keeps that row
            // bound.
            return shows(host, "Refused");
        }, 20000));
    }

    @Test
    public void theAttendFormStillSendsAfterTheScreenIsRebuilt() {
        Host host = openEvents();
        tap(host, "Cooking class");
        assertTrue(host.waitFor(() -> shows(host, "Main street 1, Berlin"), 20000));
        tap(host, "Attend");
        // recreate rebuilds the activity while the dialog is up, and settle(300) lets that finish
        // before the latest dialog is read.
        host.top().recreate();
        host.settle(300);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.<EditText>findViewById(R.id.events_name).setText("Ann Lee");
        dialog.<EditText>findViewById(R.id.events_email).setText("ann@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success is the dialog closing, which requires its send to still work after the rebuild.
        assertTrue(host.waitFor(() -> !dialog.isShowing(), 20000));
    }

    private static Host openEvents() {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Events"), 20000));
        tap(host, "Events");
        assertTrue(host.waitFor(() -> shows(host, "Pizza night"), 20000));
        return host;
    }
}
