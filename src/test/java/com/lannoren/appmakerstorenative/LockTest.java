/*
 * Runs three starts against the test server: a normal one, one with the server answering blocked,
 * and one after the block is lifted.
 */
package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** An "app_blocked" answer locks the app across starts until a good content answer. */
public class LockTest extends AppTest {

    @Test
    public void anAppBlockedAnswerLocksTheAppUntilAGoodAnswer() {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Useful links"), 20000));
        host.top().finish();
        host.settle(100);

        sServer.setBlocked(true);
        host.launch();
        assertTrue(host.waitFor(() -> shows(host, "This app is blocked"), 20000));
        host.top().finish();
        host.settle(100);

        sServer.setBlocked(false);
        host.launch();
        // Right after this launch the blocked screen still shows, carried over from the last
        // start, until the good content answer replaces it.
        assertTrue(shows(host, "This app is blocked"));
        assertTrue(host.waitFor(() -> reveal(host, "Useful links"), 20000));
    }
}
