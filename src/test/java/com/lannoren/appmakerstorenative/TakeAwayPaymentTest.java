/*
 * Builds one cart of three large Margheritas, 33.00 EUR, and tries three payments on it. Loyalty
 * points are refused, and the dialog shows 30 available. The first card attempt gets a toast that
 * payments are not available, and cancelling the card dialog leaves no order in the history. Once
 * Stripe.setTestToken has set a token, the same cart reopened from the cart button is paid by card
 * and the order is placed.
 */
package com.lannoren.appmakerstorenative;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayActivity;
import com.stripe.android.Stripe;
import com.stripe.android.model.Token;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paying a cart of 33.00 EUR: 30 points are refused as short; the card stand-in answers unpaid, so
 * the order stays unplaced and says the payment was canceled; with the test's own token it pays.
 */
public class TakeAwayPaymentTest extends AppTest {

    @Test
    public void pointsShortAreRefusedAnUnpaidCardPlacesNoOrderAndAPaidOneDoes() {
        Host host = ProfileTest.signedIn();
        assertTrue(host.waitFor(() -> reveal(host, "Order food"), 20000));
        tap(host, "Order food");
        assertTrue(host.waitFor(() -> host.top() instanceof TakeAwayActivity && shows(host, "Pizza"), 20000));
        tap(host, "Pizza");
        assertTrue(host.waitFor(() -> shows(host, "Margherita"), 20000));
        tap(host, "Margherita");
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.take_away_add_cart) != null, 20000));
        ((Spinner) TakeAwayTest.view(host, R.id.take_away_price_spinner)).setSelection(1);
        for (int i = 0; i < 3; i++) {
            TakeAwayTest.view(host, R.id.btnAddToCart).performClick();
            host.settle(600);
        }
        TakeAwayTest.view(host, R.id.btnCart).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Total: 33.00 EUR"), 20000));
        TakeAwayTest.view(host, R.id.button_continue).performClick();
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.btnChooseDeliveryType) != null, 20000));

        TakeAwayOrderTest.pickUpAndPay(host, "Loyalty points");
        // pickUpAndPay selects the payment and presses Continue, so the points refusal comes
        // before any card dialog opens.
        assertTrue(host.waitFor(() -> TakeAwayOrderTest.dialogSays("You don't have enough points for this order\nAvailable points: 30"), 20000));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        TakeAwayOrderTest.pay(host, "Card");
        Dialog card = enterCardAndPurchase(host);
        assertTrue(host.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payments are not available"), 20000));
        card.findViewById(R.id.btnCancel).performClick();
        assertTrue(host.waitFor(() -> shows(host, "The payment was canceled"), 20000));
        assertFalse(shows(host, "Share"));

        TakeAwayTest.view(host, R.id.btnHistory).performClick();
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.rvOrders) != null, 20000));
        // The wait only proves the orders list exists, so the settle gives it time to fill;
        // without it, the absence of ORD # rows could hold on a list that has not loaded yet.
        host.settle(1000);
        assertFalse(screen(host).stream().anyMatch(text -> text.startsWith("ORD #")));

        // The token is set before the cart is reopened, so it is already in place when the next
        // card purchase runs.
        Stripe.setTestToken(new Token("tok_test"));
        TakeAwayTest.view(host, R.id.btnCart).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Total: 33.00 EUR"), 20000));
        TakeAwayTest.view(host, R.id.button_continue).performClick();
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.btnChooseDeliveryType) != null, 20000));
        TakeAwayOrderTest.pickUpAndPay(host, "Card");
        enterCardAndPurchase(host);
        assertTrue(host.waitFor(() -> shows(host, "Thank you! Your order has been placed."), 20000));
    }

    /** In the card dialog: a valid card, Purchase. */
    static Dialog enterCardAndPurchase(Host host) {
        // The card dialog is taken as the latest dialog that is showing and holds a Purchase
        // button, so the closed points alert is not picked up.
        assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnPurchase) != null, 20000));
        Dialog card = ShadowDialog.getLatestDialog();
        // The card widget's first three children are filled in order as number, expiry and
        // security code. The dialog is returned so the caller can cancel it.
        ViewGroup fields = card.findViewById(R.id.cardInputWidget);
        ((EditText) fields.getChildAt(0)).setText("4242424242424242");
        ((EditText) fields.getChildAt(1)).setText("12/30");
        ((EditText) fields.getChildAt(2)).setText("123");
        card.findViewById(R.id.btnPurchase).performClick();
        return card;
    }
}
