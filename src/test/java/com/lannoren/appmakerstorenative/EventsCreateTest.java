/*
 * Signs in with e-mail, opens the events gadget and walks the create form through two refusals
 * before a save succeeds. The first Save has an empty title and gets the field error. The second
 * has a title but no date and gets a toast. Only after the date is picked does Save lead to a list
 * showing both the new event and an existing one.
 */
package com.lannoren.appmakerstorenative;

import android.app.AlertDialog;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** Events: a signed-in user creates an event; an empty name and a missing start are refused. */
public class EventsCreateTest extends AppTest {

    @Test
    public void aSignedInUserCreatesAnEventThatTheListShows() {
        Host host = SignInTest.openSignIn();
        SignInTest.signInWithEmail(host, "anna@example.com", "secret1");
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && reveal(host, "Events"), 20000));
        tap(host, "Events");
        assertTrue(host.waitFor(() -> shows(host, "Create event"), 20000));
        tap(host, "Create event");
        assertTrue(host.waitFor(() -> shows(host, "Approve guests automatically"), 20000));

        tap(host, "Save");
        // The required-field error shows without waiting, so it is checked directly.
        assertTrue(shows(host, "This field is required"));
        ((EditText) host.top().findViewById(R.id.etTitle)).setText("Wine tasting");
        tap(host, "Save");
        assertTrue(host.waitFor(() -> "Please set the date of the event".equals(ShadowToast.getTextOfLatestToast()), 20000));

        tap(host, "Date");
        // The loop confirms the latest alert dialog twice, settling after each click, so it
        // expects a second dialog once the first is confirmed.
        for (int i = 0; i < 2; i++) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            host.settle(200);
        }
        tap(host, "Save");
        assertTrue(host.waitFor(() -> shows(host, "Wine tasting") && shows(host, "Pizza night"), 20000));
    }
}
