/*
 * Supplies signedIn and openProfile, which other tests use to reach a signed-in gadget list and
 * the profile screen. It also runs one walk through the profile menu. The walk lists saved
 * delivery addresses, adds one and checks that both old and new show. It then opens the points
 * screen and logs out, ending with no authorized token.
 */
package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A signed-in user's profile menu: saved delivery addresses, a new one added, points, then log out. */
public class ProfileTest extends AppTest {

    /** Anna signed in, on the gadget list. */
    static Host signedIn() {
        // Each call starts a new host and signs in the same demo account, so callers begin on the
        // gadget list as that user.
        Host host = SignInTest.openSignIn();
        SignInTest.signInWithEmail(host, "anna@example.com", "secret1");
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && reveal(host, "Useful links"), 20000));
        return host;
    }

    /** From the gadget list to the profile shown (its Edit and Change buttons). */
    static void openProfile(Host host) {
        // Two taps are needed: Profile opens the menu, and its Edit profile entry leads to the
        // screen with the Edit button.
        tap(host, "Profile");
        assertTrue(host.waitFor(() -> shows(host, "Edit profile"), 20000));
        tap(host, "Edit profile");
        assertTrue(host.waitFor(() -> shows(host, "Edit"), 20000));
    }

    @Test
    public void aSignedInUserAddsAnAddressSeesPointsAndLogsOut() {
        Host host = signedIn();
        tap(host, "Profile");
        // Labels come from string resources, so the test follows the app's own texts.
        assertTrue(host.waitFor(() -> shows(host, host.top().getString(R.string.my_delivery_addresses)), 20000));
        tap(host, host.top().getString(R.string.my_delivery_addresses));
        assertTrue(host.waitFor(() -> shows(host, "Home") && shows(host, "Hauptstrasse 1"), 20000));

        tap(host, host.top().getString(R.string.btnCreateLocation));
        assertTrue(host.waitFor(() -> host.top().findViewById(R.id.etTitle) != null, 20000));
        SignInTest.type(host.top(), "etTitle", "Office");
        SignInTest.type(host.top(), "etAddress", "Marktplatz 5");
        tap(host, host.top().getString(R.string.delivery_location_save));
        // Home is checked again, so the new address must be added beside the saved one, not in its
        // place.
        assertTrue(host.waitFor(() -> shows(host, "Office") && shows(host, "Marktplatz 5") && shows(host, "Home"), 20000));

        host.back();
        // The points count is part of the menu label, so this tap fails if the user's points are
        // not 30.
        tap(host, "My points (30)");
        // Only the end of the text is matched, since the points line may start with other text.
        assertTrue(host.waitFor(() -> screen(host).stream().anyMatch(text -> text.endsWith("Available points: 30")), 20000));

        host.back();
        tap(host, host.top().getString(R.string.menu_item_user_logout));
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity, 20000));
        assertFalse(UserToken.isAuthorized());
    }
}
