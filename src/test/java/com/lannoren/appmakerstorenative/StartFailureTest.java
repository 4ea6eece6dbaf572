package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A start whose content call fails for another reason shows that failure's message. */
public class StartFailureTest extends AppTest {

    @Test
    public void anyOtherFailureShowsItsMessage() {
        // nothing listens on this port of this machine
        System.setProperty("ams.api.url", "http://127.0.0.1:1");
        // The property is set before the host starts, so the content call goes to a refused port.
        // The connection failure shows as the generic web-service message and no gadget list.
        Host host = new Host();
        host.launch();

        assertTrue(host.waitFor(() -> ShadowToast.shownToastCount() > 0, 20000));
        assertEquals("Exception occurred during invocation of web service.", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(host, "Useful links"));
    }
}
