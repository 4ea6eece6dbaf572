/*
 * Opens the Twitter gadget and waits for a known tweet from the timeline. It then scrolls the list
 * to its last row and taps "Open the page", expecting the first outside intent to carry
 * twitter.com/demopizzeria.
 */
package com.lannoren.appmakerstorenative;

import android.widget.ListView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Twitter: the one account's timeline through the backend, and its profile on twitter.com. */
public class TwitterTest extends AppTest {

    @Test
    public void theAccountsTimelineShowsAndTheProfileOpens() {
        Host host = NewsTest.open("Twitter");
        assertTrue(host.waitFor(() -> shows(host, "Fresh basil from our own garden today!"), 20000));

        ListView list = host.top().findViewById(android.R.id.list);
        // The last row holds "Open the page", so it is scrolled into view before tap looks for it.
        list.setSelection(list.getCount() - 1);
        host.settle(300);
        tap(host, "Open the page");
        assertEquals("https://twitter.com/demopizzeria", host.outsideIntents.get(0).getDataString());
    }
}
