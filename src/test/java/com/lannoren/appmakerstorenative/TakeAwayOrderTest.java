/*
 * Checks out one lemonade twice for a signed-in user and provides the checkout steps that the
 * other take-away tests reuse. Continue without a delivery type raises a dialog, and pick-up with
 * cash then places ORD #1001. That order's history entry puts the lemonade back in the cart at the
 * same 3.00 EUR, and the cart paid with loyalty points becomes ORD #1002. Each helper acts on
 * whatever activity is on top, so callers must already be on the screen it expects.
 */
package com.lannoren.appmakerstorenative;

import android.app.AlertDialog;
import android.widget.Spinner;

import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking out a cart: refused without a delivery option, placed by cash after picking up; the
 * history lists it, reorder fills the cart again, and that cart is paid with points.
 */
public class TakeAwayOrderTest extends AppTest {

    @Test
    public void anOrderIsPlacedListedReorderedAndPaidWithPoints() {
        Host host = ProfileTest.signedIn();
        lemonadeInCartAndContinue(host);
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.btnChooseDeliveryType) != null, 20000));

        TakeAwayTest.view(host, R.id.button_continue).performClick();
        assertTrue(host.waitFor(() -> dialogSays("Please choose delivery type"), 20000));
        // Dismissing the refusal leaves the process-order screen in place, which is where
        // pickUpAndPay begins.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pickUpAndPay(host, "Cash");
        assertTrue(host.waitFor(() -> shows(host, "Thank you! Your order has been placed."), 20000));

        TakeAwayTest.view(host, R.id.btnHistory).performClick();
        assertTrue(host.waitFor(() -> shows(host, "ORD #1001 (1)") && shows(host, "3.00 EUR"), 20000));
        tap(host, "Add to cart");
        assertTrue(host.waitFor(() -> dialogSays("Added to the cart"), 20000));
        // Confirming the dialog leads to the cart, where the reordered line gives the same 3.00
        // EUR total as the first order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Total: 3.00 EUR"), 20000));

        TakeAwayTest.view(host, R.id.button_continue).performClick();
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.btnChooseDeliveryType) != null, 20000));
        pickUpAndPay(host, "Loyalty points");
        assertTrue(host.waitFor(() -> shows(host, "Thank you! Your order has been placed."), 20000));
        TakeAwayTest.view(host, R.id.btnHistory).performClick();
        assertTrue(host.waitFor(() -> shows(host, "ORD #1002 (1)"), 20000));
    }

    /** From the gadget list: a lemonade into the cart, and Continue on the cart. */
    static void lemonadeInCartAndContinue(Host host) {
        assertTrue(host.waitFor(() -> reveal(host, "Order food"), 20000));
        tap(host, "Order food");
        assertTrue(host.waitFor(() -> host.top() instanceof TakeAwayActivity && shows(host, "Drinks"), 20000));
        tap(host, "Drinks");
        assertTrue(host.waitFor(() -> shows(host, "Lemonade"), 20000));
        tap(host, "Lemonade");
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.take_away_add_cart) != null, 20000));
        TakeAwayTest.view(host, R.id.take_away_add_cart).performClick();
        // Nothing on screen is checked between the add and the cart button, so a fixed settle is
        // used instead of a wait.
        host.settle(600);
        TakeAwayTest.view(host, R.id.btnCart).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Total: 3.00 EUR"), 20000));
        TakeAwayTest.view(host, R.id.button_continue).performClick();
    }

    /** On the process-order screen: pick-up from the delivery chooser, the payment named, Continue. */
    static void pickUpAndPay(Host host, String payment) {
        TakeAwayTest.view(host, R.id.btnChooseDeliveryType).performClick();
        // Waits for the stored address as well as the pick-up button, which ties this helper to a
        // user whose profile holds "Hauptstrasse 1".
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.btnPickupType) != null && shows(host, "Hauptstrasse 1"), 20000));
        TakeAwayTest.view(host, R.id.btnPickupType).performClick();
        TakeAwayTest.view(host, R.id.btnContinue).performClick();
        host.settle(300);
        pay(host, payment);
    }

    /** On the process-order screen: the payment named, Continue. */
    static void pay(Host host, String payment) {
        Spinner payments = (Spinner) TakeAwayTest.view(host, R.id.take_away_payment_solution);
        // Each item is compared by its string form, and the loop does not stop at a match: with
        // duplicate names the last is selected, and an unknown name leaves the selection
        // unchanged.
        for (int i = 0; i < payments.getCount(); i++) {
            if (payment.equals(String.valueOf(payments.getItemAtPosition(i)))) {
                payments.setSelection(i);
            }
        }
        host.settle(100);
        TakeAwayTest.view(host, R.id.button_continue).performClick();
    }

    static boolean dialogSays(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null or closed latest dialog gives false. The message only has to start with the text,
        // so longer messages, such as the points refusal with its count line, still match.
        return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).startsWith(text);
    }
}
