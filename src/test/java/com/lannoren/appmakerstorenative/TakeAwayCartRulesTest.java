/*
 * Tests the cart rules in two ways: directly on CartController with products built from JSON and
 * the default Realm, and through the shop screens. The stored order is held to each product's
 * remaining stock, and base_qty sets the step for adding and removing a product. In the UI, a
 * zero-priced product has no add button, and Lemonade stops at three.
 */
package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.data.entity.OrderItem;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.managers.CartController;
import com.google.gson.Gson;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart's rules: stock and base quantities, the per-order maximum, zero prices. */
public class TakeAwayCartRulesTest extends AppTest {

    @Test
    public void theStoredCartKeepsToTheStockAndTheBaseQuantity() {
        Realm realm = Realm.getDefaultInstance();
        Gson gson = new Gson();
        RealmTakeAwayItem limited = gson.fromJson("{\"id\": 1, \"type\": \"item\", \"remaining_qty_not_limited\": false,"
                + " \"remaining_qty_for_calculations\": 5, \"pieces_in_pack\": 1}", RealmTakeAwayItem.class);
        RealmTakeAwayItem soldOut = gson.fromJson("{\"id\": 2, \"type\": \"item\", \"remaining_qty_not_limited\": false,"
                + " \"remaining_qty_for_calculations\": 0}", RealmTakeAwayItem.class);
        TakeAwayOrder order = new TakeAwayOrder();
        order.widgets = Collections.singletonList(103L);
        order.items = Arrays.asList(line(limited, 7), line(soldOut, 1), line(limited, 0));
        CartController cart = CartController.getInstance();

        // Product 1's two lines ask for 7 and 0, yet it counts 5, its
        // remaining_qty_for_calculations; product 2 has stock 0, so its line of 1 counts nothing.
        cart.updateCart(order, realm, 103);
        assertEquals(5, cart.getTotalProductCount(realm, 103, 1));
        assertEquals(0, cart.getTotalProductCount(realm, 103, 2));

        RealmTakeAwayItem byTwo = gson.fromJson("{\"id\": 3, \"type\": \"item\", \"base_qty\": 2}", RealmTakeAwayItem.class);
        // Two adds of a product with base_qty 2 count 3, not 4, and two removals bring it back to
        // 0.
        cart.addProduct(realm, 103, byTwo, true);
        cart.addProduct(realm, 103, byTwo, true);
        assertEquals(3, cart.getTotalProductCount(realm, 103, 3));
        cart.addProduct(realm, 103, byTwo, false);
        cart.addProduct(realm, 103, byTwo, false);
        assertEquals(0, cart.getTotalProductCount(realm, 103, 3));
        // With product 3 gone again, the cart total is product 1's 5 alone.
        assertEquals(5, cart.getTotalCount(realm, 103));
        realm.close();
    }

    @Test
    public void aProductGoesNoFurtherThanItsPerOrderMaximumAndAFreeOneCannotBeAdded() {
        // "Tap water" sits near the end of Drinks, so the list is scrolled before its row is
        // looked up, and its add button is expected to be GONE.
        Host host = TakeAwayTest.openShop();
        tap(host, "Drinks");
        assertTrue(host.waitFor(() -> shows(host, "Lemonade"), 20000));
        TakeAwayTest.scrollDown(host);
        assertEquals(View.GONE, TakeAwayTest.row(host, "Tap water").findViewById(R.id.btnAddToCart).getVisibility());

        // Returns to the top so Lemonade's row is on screen to tap.
        list(TakeAwayTest.view(host, R.id.rvProducts)).scrollToPosition(0);
        host.settle(300);
        tap(host, "Lemonade");
        assertTrue(host.waitFor(() -> TakeAwayTest.view(host, R.id.take_away_add_cart) != null, 20000));
        // Four adds with 700 ms settles each; the fourth is refused with the maximum-per-order
        // toast, and the shown count stays 3.
        for (int i = 0; i < 4; i++) {
            TakeAwayTest.view(host, R.id.btnAddToCart).performClick();
            host.settle(700);
        }
        assertEquals("You have reached the maximum quantity per order", ShadowToast.getTextOfLatestToast());
        assertTrue(host.waitFor(() -> shows(host, "3"), 20000));
    }

    /**
     * Every line is marked available, so the lines above differ only in product and quantity.
     */
    private static OrderItem line(RealmTakeAwayItem product, int quantity) {
        OrderItem item = new OrderItem();
        item.product = product;
        item.quantity = quantity;
        item.available = true;
        return item;
    }
}
