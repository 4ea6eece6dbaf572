/*
 * Signs in, opens the cafés category through InformationTest.openCafes, and creates an entry with
 * a title, tags and a labelled phone number, saving it from the options menu. The entry must then
 * show in the list with its tags, open with its contact, and show its new title after an edit.
 * Last, the signed-in user rates another item, where the name field is hidden and the comment goes
 * to moderation. Most waits pass screen(host) as the failure message, so a timeout shows what was
 * on screen.
 */
package com.lannoren.appmakerstorenative;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user adds an entry with tags and a phone number to a category, edits it, and rates an entry. */
public class InformationEntryTest extends AppTest {

    @Test
    public void aCreatedEntryIsListedAndCanBeEdited() {
        Host host = SignInTest.openSignIn();
        SignInTest.signInWithEmail(host, "anna@example.com", "secret1");
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity, 20000));
        InformationTest.openCafes(host);
        tap(host, "Add an entry");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Add a phone number"), 20000));
        ((TextView) host.top().findViewById(R.id.etTitle)).setText("Tea House");
        tap(host, "Tags");
        // Tags are typed into a dialog, which is read as the latest dialog and closed with its
        // Done button.
        Dialog tags = ShadowDialog.getLatestDialog();
        ((TextView) tags.findViewById(R.id.etTags)).setText("tea, wifi");
        find(tags.getWindow().getDecorView(), "Done").performClick();
        host.settle(300);
        tap(host, "Add a phone number");
        ((TextView) host.top().findViewById(R.id.etValue)).setText("+4930555");
        // The phone's label also uses the etTitle id, so it is looked up inside the contacts
        // container, which keeps it apart from the entry's title field.
        TextView label = (TextView) host.top().findViewById(R.id.llContactsContainer).findViewById(R.id.etTitle);
        label.setText("Counter");
        // Save is a menu item, so it is clicked through the activity's shadow rather than through
        // a view.
        shadowOf(host.top()).clickMenuItem(R.id.menu_item_save);
        // The wait needs the list view to exist before revealItem scrolls it. The failure message
        // carries both the screen and the latest toast.
        assertTrue(screen(host) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), host.waitFor(() -> host.top().findViewById(R.id.rvItems) != null && InformationTest.revealItem(host, "Tea House"), 20000));
        assertTrue(shows(host, "tea, wifi"));

        tap(host, "Tea House");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Counter") && shows(host, "+4930555"), 20000));
        tap(host, "Edit this entry");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Counter"), 20000));
        ((TextView) host.top().findViewById(R.id.etTitle)).setText("Tea Room");
        shadowOf(host.top()).clickMenuItem(R.id.menu_item_save);
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Edit this entry") && shows(host, "Tea Room"), 20000));

        // a rating with a comment waits for moderation; the signed-in user's name comes from the profile
        host.back();
        // After going back from the edited entry, Park Kiosk is scrolled into view in the list.
        assertTrue(host.waitFor(() -> InformationTest.revealItem(host, "Park Kiosk"), 20000));
        tap(host, "Park Kiosk");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Rate it"), 20000));
        tap(host, "Rate it");
        assertTrue(host.waitFor(() -> host.top().findViewById(R.id.etComment) != null, 20000));
        // A signed-in user's name field is gone, unlike a guest's in InformationTest.rate, which
        // asserts it is visible.
        assertEquals(View.GONE, host.top().findViewById(R.id.etName).getVisibility());
        ((TextView) host.top().findViewById(R.id.etComment)).setText("Lovely ice cream");
        tap(host, "Send");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Your feedback is waiting for moderation"), 20000));
    }
}
