/*
 * Launches the app and taps a gadget, expecting a GadgetActivity titled with the gadget's name and
 * showing its content. It then goes back and checks the list is on top again.
 */
package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opening a gadget from the list, and back to the list. */
public class OpenGadgetTest extends AppTest {

    @Test
    public void aTappedGadgetOpensWithItsTitleAndBackReturnsToTheList() {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Useful links"), 20000));

        tap(host, "Useful links");
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivity && shows(host, "Opening hours"), 20000));
        assertEquals("Useful links", host.top().getTitle().toString());

        host.back();
        // No wait follows back: the top activity is checked at once.
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(reveal(host, "Useful links"));
    }
}
