/*
 * Opens the news gadget through open, picks a feed, opens one item and checks that its link button
 * sends an ACTION_VIEW intent with the item's URL. Other tests reuse open to reach any gadget by
 * its list title.
 */
package com.lannoren.appmakerstorenative;

import android.content.Intent;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** News: a feed's items, one item and its link. */
public class NewsTest extends AppTest {

    @Test
    public void aNewsItemOpensWithItsLinkButton() {
        Host host = open("News");
        tap(host, "Company news");
        assertTrue(host.waitFor(() -> shows(host, "New summer menu"), 20000));

        tap(host, "New summer menu");
        assertEquals("New summer menu", host.top().getTitle().toString());
        tap(host, "Open in browser");
        // host.outsideIntents holds the intents sent out of the app; index 0 is the first one sent
        // in this test.
        Intent intent = host.outsideIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news/summer", intent.getDataString());
    }

    /** Starts the app and opens the gadget. */
    static Host open(String gadget) {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, gadget), 20000));
        tap(host, gadget);
        // Waits until the gadget screen is on top before returning, so callers can query it at
        // once.
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivity, 20000));
        return host;
    }
}
