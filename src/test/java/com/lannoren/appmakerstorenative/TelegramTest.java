/*
 * Opens the Telegram gadget with NewsTest.open, checks that the top screen's title is
 * demopizzeria, and waits, with a limit of 20000, for a known post's text to show.
 */
package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Telegram: a channel's posts. */
public class TelegramTest extends AppTest {

    @Test
    public void telegramListsTheChannelsPosts() {
        Host host = NewsTest.open("Telegram");
        // its one channel opens straight
        assertEquals("demopizzeria", host.top().getTitle().toString());
        assertTrue(host.waitFor(() -> shows(host, "Pizza of the day: Diavola"), 20000));
    }
}
