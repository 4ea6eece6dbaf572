package com.lannoren.appmakerstorenative;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The take-away gadget: the menu, an item, the cart. */
public class TakeAwayTest extends AppTest {

    @Test
    public void anItemWithASizeGoesTwiceIntoTheCart() {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> shows(host, "Order food"), 20000));
        tap(host, "Order food");
        assertTrue(host.waitFor(() -> host.top() instanceof TakeAwayActivity && shows(host, "Pizza"), 20000));
        tap(host, "Pizza");
        assertTrue(host.waitFor(() -> shows(host, "Margherita"), 20000));
        tap(host, "Margherita");
        assertTrue(host.waitFor(() -> view(host, R.id.take_away_add_cart) != null, 20000));
        ((Spinner) view(host, R.id.take_away_price_spinner)).setSelection(1);
        view(host, R.id.btnAddToCart).performClick();
        host.settle(600);
        view(host, R.id.btnAddToCart).performClick();
        assertTrue(host.waitFor(() -> "2".contentEquals(((TextView) view(host, R.id.tvCount)).getText()), 20000));

        view(host, R.id.btnCart).performClick();
        assertTrue(host.waitFor(() -> shows(host, "Total: 22.00 EUR"), 20000));
    }

    static View view(Host host, int id) {
        return host.top().findViewById(id);
    }
}
