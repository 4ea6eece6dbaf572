/*
 * Sets the test server to protected mode and launches with no stored token. It checks that
 * MainActivity's container holds a LoginFragment and that the gadget list does not show.
 */
package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.fragments.login.LoginFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A protected app opens the login screen while no token is stored. */
public class ProtectedStartTest extends AppTest {

    @Test
    public void aProtectedAppWithoutTokenOpensTheLoginScreen() {
        sServer.setProtection(true);
        Host host = new Host();
        host.launch();

        // The && order makes the cast and fragment lookup run only once the container view exists.
        assertTrue(host.waitFor(() -> host.top().findViewById(R.id.container) != null
                && ((MainActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container)
                        instanceof LoginFragment, 20000));
        assertFalse(shows(host, "Useful links"));
    }
}
