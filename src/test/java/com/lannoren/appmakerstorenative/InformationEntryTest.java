package com.lannoren.appmakerstorenative;

import android.app.Dialog;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user adds an entry with a tag and a phone number to a category, and edits it. */
public class InformationEntryTest extends AppTest {

    @Test
    public void aCreatedEntryIsListedAndCanBeEdited() {
        UserToken.saveUserToken("directory-user");
        Host host = InformationTest.openCafes();
        tap(host, "Add an entry");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Add a phone number"), 20000));
        ((TextView) host.top().findViewById(R.id.etTitle)).setText("Tea House");
        tap(host, "Tags");
        Dialog tags = ShadowDialog.getLatestDialog();
        ((TextView) tags.findViewById(R.id.etTags)).setText("tea, wifi");
        find(tags.getWindow().getDecorView(), "Done").performClick();
        host.settle(300);
        tap(host, "Add a phone number");
        ((TextView) host.top().findViewById(R.id.etValue)).setText("+4930555");
        TextView label = (TextView) host.top().findViewById(R.id.llContactsContainer).findViewById(R.id.etTitle);
        label.setText("Counter");
        shadowOf(host.top()).clickMenuItem(R.id.menu_item_save);
        assertTrue(screen(host) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), host.waitFor(() -> InformationTest.revealItem(host, "Tea House"), 20000));
        assertTrue(shows(host, "tea, wifi"));

        tap(host, "Tea House");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Counter") && shows(host, "+4930555"), 20000));
        tap(host, "Edit this entry");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Counter"), 20000));
        ((TextView) host.top().findViewById(R.id.etTitle)).setText("Tea Room");
        shadowOf(host.top()).clickMenuItem(R.id.menu_item_save);
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Tea Room") && shows(host, "Counter"), 20000));
    }
}
