package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A signed-in user edits a field of their profile, saves it, and the profile shows the new value. */
public class ProfileEditTest extends AppTest {

    @Test
    public void aSavedFieldShowsOnTheProfile() {
        Host host = ProfileTest.signedIn();
        ProfileTest.openProfile(host);
        tap(host, "Edit");
        assertTrue(host.waitFor(() -> shows(host, "Submit"), 20000));
        SignInTest.type(host.top(), "edit_text_first_name", "Annika");
        tap(host, "Submit");

        // The Submit button going away shows that the edit screen closed after saving.
        assertTrue(host.waitFor(() -> shows(host, "Annika") && !shows(host, "Submit"), 20000));
        // The new name is stored in the local user record, not only shown on screen.
        assertEquals("Annika", RealmUser.getUser().getFirstName());
    }
}
