/*
 * Goes from the video list to the channel list, into a channel and then into one of its videos. It
 * then checks that the top screen is a GadgetActivity titled after that video. Each step waits up
 * to 20 seconds for its text.
 */
package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Aparat: videos, a channel's videos through the backend, and a video's page. */
public class AparatTest extends AppTest {

    @Test
    public void aChannelsVideoOpensItsPage() {
        Host host = NewsTest.open("Aparat");
        assertTrue(host.waitFor(() -> shows(host, "Pizza in 60 seconds"), 20000));

        tap(host, "Channels");
        assertTrue(host.waitFor(() -> shows(host, "Demo channel"), 20000));
        tap(host, "Demo channel");
        assertTrue(host.waitFor(() -> shows(host, "Our wood oven"), 20000));
        tap(host, "Our wood oven");
        // getTitle returns a CharSequence, so contentEquals compares its characters.
        assertTrue(host.waitFor(() -> "Our wood oven".contentEquals(host.top().getTitle()), 20000));
        assertEquals(GadgetActivity.class, host.top().getClass());
    }
}
