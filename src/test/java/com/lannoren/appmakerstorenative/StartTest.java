package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The start job: MainActivity from the launcher intent shows the backend's gadgets. */
public class StartTest extends AppTest {

    @Test
    public void startShowsTheGadgetListWithTheBackendsTitles() {
        Host host = new Host();
        host.launch();

        // On timeout the message lists the screen's texts.
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> reveal(host, "Useful links"), 20000));
        assertTrue(reveal(host, "Order food"));
    }
}
