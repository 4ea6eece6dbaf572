/*
 * Follows a visitor's checkout after the server is set to require the address. The cart's Continue
 * asks for sign-in, and the dialog's positive button opens the sign-in screen; signing in returns
 * to TakeAwayActivity. Paying then asks for the required profile fields. Typing and submitting the
 * address returns to the shop, and Continue there places the order.
 */
package com.lannoren.appmakerstorenative;

import android.app.AlertDialog;

import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;

/**
 * Checking out asks a visitor to sign in first, then, as the owner made the address obligatory,
 * to complete the profile; with the address saved the order is placed.
 */
public class TakeAwayCheckoutProfileTest extends AppTest {

    @Test
    public void aVisitorSignsInAndCompletesTheProfileBeforeTheOrderIsPlaced() {
        sServer.setObligatory("address");
        Host host = new Host();
        host.launch();
        TakeAwayOrderTest.lemonadeInCartAndContinue(host);

        assertTrue(host.waitFor(() -> TakeAwayOrderTest.dialogSays("Please sign in to place your order."), 20000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.waitFor(() -> host.top() instanceof ShowUserActivity && shows(host, "Forgot password"), 20000));
        SignInTest.signInWithEmail(host, "anna@example.com", "secret1");
        assertTrue(host.waitFor(() -> host.top() instanceof TakeAwayActivity, 20000));

        TakeAwayOrderTest.pickUpAndPay(host, "Cash");
        assertTrue(host.waitFor(() -> TakeAwayOrderTest.dialogSays("Please fill in the required fields of your profile"), 20000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.waitFor(() -> host.top() instanceof ShowUserActivity && shows(host, "Submit"), 20000));
        SignInTest.type(host.top(), "edit_text_address", "Hauptstrasse 1");
        tap(host, "Submit");
        assertTrue(host.waitFor(() -> host.top() instanceof TakeAwayActivity, 20000));

        // Only Continue is pressed here; the pick-up and cash choices made before the profile
        // detour must still be set for the order to be placed.
        TakeAwayTest.view(host, R.id.button_continue).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Thank you! Your order has been placed."), 20000));
    }
}
