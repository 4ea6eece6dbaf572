/*
 * Opens the offers gadget, scrolls its product list to the end, adds the Espresso offer to the
 * cart and waits for its in-cart count to read 1. It then scrolls back and presses the cart button
 * of the Order food group. It expects TakeAwayActivity to show the item and the total. Row and
 * view lookups are borrowed from TakeAwayTest.
 */
package com.lannoren.appmakerstorenative;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The promo gadget: offers of the take-away gadgets, put into their shop's cart. */
public class PromoTest extends AppTest {

    @Test
    public void anOfferAddedFromThePromoListIsCountedAndListedInItsShopsCart() {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> shows(host, "Order food"), 20000));
        assertTrue(reveal(host, "Offers"));
        tap(host, "Offers");
        assertTrue(host.waitFor(() -> shows(host, "Order food") && shows(host, "Margherita"), 20000));

        RecyclerView offers = (RecyclerView) TakeAwayTest.view(host, R.id.rvProducts);
        // The last offer may be off screen, so the list is scrolled and settled before its row is
        // looked up.
        offers.scrollToPosition(offers.getAdapter().getItemCount() - 1);
        host.settle(300);
        View espresso = TakeAwayTest.row(host, "Espresso");
        espresso.findViewById(R.id.btnAddToCart).performClick();
        assertTrue(host.waitFor(() -> "1".contentEquals(((TextView) espresso.findViewById(R.id.tvCountInCart)).getText()), 20000));

        offers.scrollToPosition(0);
        host.settle(300);
        // The Order food label's parent is the group header that holds its cart button.
        View group = (View) find(host.top().getWindow().getDecorView(), "Order food").getParent();
        group.findViewById(R.id.btnCart).performClick();
        assertTrue(host.waitFor(() -> host.top() instanceof TakeAwayActivity && shows(host, "Order food. Espresso"), 20000));
        assertTrue(shows(host, "Total: 2.20 EUR"));
    }
}
