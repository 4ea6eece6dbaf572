/*
 * Makes a news feed fail by stopping the test server just before the feed is tapped, then checks
 * the failure toast. The server is then started again on the same port.
 */
package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.backend.BackendServer;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** A feed that fails to load shows its message. */
public class FeedFailureTest extends AppTest {

    @Test
    public void aFeedThatFailsToLoadShowsItsMessage() {
        Host host = NewsTest.open("News");
        sServer.stop();
        try {
            tap(host, "Company news");
            assertTrue(host.waitFor(() -> "The feed could not be read".equals(ShadowToast.getTextOfLatestToast()), 20000));
        } finally {
            // The port comes from the old url by dropping everything up to its last colon, so a
            // url ending in :8080 gives 8080. The finally block restarts the server even when the
            // assert fails.
            sServer = BackendServer.start(Integer.parseInt(sServer.url().replaceAll(".*:", "")));
        }
    }
}
