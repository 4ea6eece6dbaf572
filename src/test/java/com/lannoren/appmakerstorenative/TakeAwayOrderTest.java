package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Checking out a cart by invoice; the order then shows in the history. */
public class TakeAwayOrderTest extends AppTest {

    @Test
    public void aSignedInUserChecksOutByInvoiceAndTheHistoryListsTheOrder() {
        Host host = SignInTest.openSignIn();
        SignInTest.signInWithEmail(host, "anna@example.com", "secret1");
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && reveal(host, "Order food"), 20000));
        tap(host, "Order food");
        assertTrue(host.waitFor(() -> host.top() instanceof TakeAwayActivity && shows(host, "Drinks"), 20000));
        tap(host, "Drinks");
        assertTrue(host.waitFor(() -> shows(host, "Lemonade"), 20000));
        tap(host, "Lemonade");
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.take_away_add_cart) != null, 20000));
        TakeAwayTest.view(host, R.id.take_away_add_cart).performClick();
        host.settle(600);
        TakeAwayTest.view(host, R.id.btnCart).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Total: 3.00 EUR"), 20000));

        TakeAwayTest.view(host, R.id.button_continue).performClick();
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.btnChooseDeliveryType) != null, 20000));
        TakeAwayTest.view(host, R.id.btnChooseDeliveryType).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Hauptstrasse 1"), 20000));
        tap(host, "Pick up");
        TakeAwayTest.view(host, R.id.btnContinue).performClick();
        host.settle(300);
        TakeAwayTest.view(host, R.id.button_continue).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Your order has been placed"), 20000));

        TakeAwayTest.view(host, R.id.btnHistory).performClick();
        assertTrue(host.waitFor(() -> shows(host, "ORD #1001 (1)") && shows(host, "3.00 EUR"), 20000));
    }
}
