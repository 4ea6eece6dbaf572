/*
 * Opens "Useful links" from the gadget list and checks two entries of its strip. "Press" opens
 * inside the app, and back returns to the strip. "Order online" leaves the app with an ACTION_VIEW
 * intent for its web address, which the host collects in outsideIntents.
 */
package com.lannoren.appmakerstorenative;

import android.content.Intent;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A gadget's sub-gadgets open from its strip. */
public class SubGadgetTest extends AppTest {

    @Test
    public void subGadgetsOpenFromTheGadgetsStrip() {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Useful links"), 20000));
        tap(host, "Useful links");
        assertTrue(host.waitFor(() -> shows(host, "Order online"), 20000));

        // "Press" is a news gadget: it opens with its feeds
        tap(host, "Press");
        assertTrue(host.waitFor(() -> shows(host, "Press releases"), 20000));
        host.back();
        assertTrue(host.waitFor(() -> shows(host, "Order online"), 20000));

        tap(host, "Order online");
        // Only the first collected outside intent is checked, so "Order online" must be the first
        // tap in this test that leaves the app.
        assertTrue(host.waitFor(() -> !host.outsideIntents.isEmpty(), 20000));
        Intent intent = host.outsideIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/order", intent.getDataString());
    }
}
