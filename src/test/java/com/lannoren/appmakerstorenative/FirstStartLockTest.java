package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** An app blocked from its first start, before any content came, shows the lock screen. */
public class FirstStartLockTest extends AppTest {

    @Test
    public void anAppBlockedFromTheFirstStartShowsTheLock() {
        // The server is blocked before launch, so no content ever arrives and the lock must show
        // on the very first start.
        sServer.setBlocked(true);
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> shows(host, "This app is blocked"), 20000));
    }
}
