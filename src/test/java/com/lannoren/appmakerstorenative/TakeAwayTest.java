/*
 * Tests the take-away shop screens: a sized item's price and VAT in the cart, quantity changes and
 * line removal, and removing an extra. Its static helpers, also used by the other take-away tests,
 * look up views and rows in whatever activity is on top, so each works only after the right screen
 * is open.
 */
package com.lannoren.appmakerstorenative;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayActivity;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The take-away gadget: the menu, an item, the cart. */
public class TakeAwayTest extends AppTest {

    @Test
    public void anItemInASizeGoesTwiceIntoTheCartAtThatSizesPrice() {
        Host host = openMargherita();
        ((Spinner) view(host, R.id.take_away_price_spinner)).setSelection(1);
        view(host, R.id.btnAddToCart).performClick();
        host.settle(600);
        view(host, R.id.btnAddToCart).performClick();
        // The first add only gets a fixed settle, so the second is confirmed by the count badge
        // reaching 2.
        assertTrue(host.waitFor(() -> "2".contentEquals(((TextView) view(host, R.id.tvCount)).getText()), 20000));

        view(host, R.id.btnCart).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Total: 22.00 EUR"), 20000));
        assertTrue(shows(host, "Size: Large"));
        assertTrue(shows(host, "VAT 10.0%: 2.00 EUR"));
    }

    @Test
    public void aQuantityChangedInTheCartChangesItsTotalAndRemovingTheLineEmptiesIt() {
        Host host = openShop();
        tap(host, "Drinks");
        assertTrue(host.waitFor(() -> shows(host, "Lemonade"), 20000));
        scrollDown(host);
        // Espresso is found by its row after scrolling to the end of Drinks, and the add button
        // inside that row is clicked.
        row(host, "Espresso").findViewById(R.id.btnAddToCart).performClick();
        assertTrue(host.waitFor(() -> "1".contentEquals(((TextView) view(host, R.id.tvCount)).getText()), 20000));

        view(host, R.id.btnCart).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Total: 2.20 EUR"), 20000));
        // Plus doubles the single 2.20 EUR line to 4.40 EUR, and the badge follows the count to 2.
        view(host, R.id.btnPlus).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Total: 4.40 EUR"), 20000));
        assertEquals("2", ((TextView) view(host, R.id.tvCount)).getText().toString());
        ((EditText) view(host, R.id.etQuantity)).setText("0");
        host.settle(300);
        assertEquals("1", ((EditText) view(host, R.id.etQuantity)).getText().toString());
        assertTrue(host.waitFor(() -> shows(host, "Total: 2.20 EUR"), 20000));

        view(host, R.id.take_away_remove_position).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Your cart is empty"), 20000));
        // In an empty cart the count badge is hidden, not shown as 0.
        assertEquals(View.GONE, view(host, R.id.tvCount).getVisibility());
    }

    @Test
    public void aRemovedExtraLeavesTheTotal() {
        Host host = openMargherita();
        ((CheckBox) view(host, 30113)).setChecked(true);
        view(host, R.id.btnAddToCart).performClick();
        host.settle(600);

        view(host, R.id.btnCart).performClick();
        // Each try scrolls the cart list once it has an adapter, because the extra's line can sit
        // below the visible rows.
        assertTrue(host.waitFor(() -> {
            if (list(view(host, R.id.rvProducts)).getAdapter() != null) {
                scrollDown(host);
            }
            return shows(host, "Extra cheese");
        }, 20000));
        String total = ((TextView) view(host, R.id.take_away_total)).getText().toString();
        // Strips everything but digits and dots from the shown total, takes 1.0 off, and formats
        // the result with two decimals in Locale.US. For example, "Total: 12.50 EUR" becomes
        // "Total: 11.50 EUR".
        String less = String.format(Locale.US, "Total: %.2f EUR", Double.parseDouble(total.replaceAll("[^0-9.]", "")) - 1.0);
        View extra = find(host.top().getWindow().getDecorView(), "Extra cheese");
        // Climbs from the "Extra cheese" text to the nearest ancestor holding a remove button, so
        // the click goes to the nearest line that contains the extra.
        while (extra.findViewById(R.id.take_away_remove_position) == null) {
            extra = (View) extra.getParent();
        }
        extra.findViewById(R.id.take_away_remove_position).performClick();
        assertTrue(host.waitFor(() -> shows(host, less), 20000));
    }

    /** Opens the shop's Margherita, the pizza with sizes and extras. */
    private static Host openMargherita() {
        Host host = openShop();
        tap(host, "Pizza");
        assertTrue(host.waitFor(() -> shows(host, "Margherita"), 20000));
        tap(host, "Margherita");
        assertTrue(host.waitFor(() -> view(host, R.id.take_away_add_cart) != null, 20000));
        return host;
    }

    /**
     * Waits for "Order food" after launch, then for both TakeAwayActivity and the Drinks category,
     * so callers start on the shop's menu.
     */
    static Host openShop() {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> shows(host, "Order food"), 20000));
        tap(host, "Order food");
        assertTrue(host.waitFor(() -> host.top() instanceof TakeAwayActivity && shows(host, "Drinks"), 20000));
        return host;
    }

    /** Scrolls the product list to its end. */
    static void scrollDown(Host host) {
        // Scrolls to the adapter's last position, then settles so the rows at the end are laid out
        // before they are looked up.
        list(view(host, R.id.rvProducts)).scrollToPosition(list(view(host, R.id.rvProducts)).getAdapter().getItemCount() - 1);
        host.settle(300);
    }

    static View view(Host host, int id) {
        return host.top().findViewById(id);
    }

    /** The list row that shows the text. */
    static View row(Host host, String text) {
        View view = find(host.top().getWindow().getDecorView(), text);
        // Climbs parents until the view with id rootContainer, which is taken as the list row; the
        // text must sit inside such a row.
        while (view.getId() != R.id.rootContainer) {
            view = (View) view.getParent();
        }
        return view;
    }
}
