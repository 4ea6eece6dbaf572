/*
 * Checks, for each list style the test server can name, that the gadget list ends up drawn by the
 * matching adapter class. Each round launches twice. The first start lets the app fetch the style,
 * and the second start is where the adapter is checked. The activity is finished and the host
 * settled between starts.
 */
package com.lannoren.appmakerstorenative;

import android.app.Activity;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The gadget list takes the list style that the app content names. */
public class ListStyleTest extends AppTest {

    @Test
    public void eachListStyleShowsWhenTheContentNamesIt() {
        // Each pair maps the server's style key to the suffix of the adapter class name, so
        // "monte_carlo" expects GadgetListAdapterMonteCarlo.
        String[][] styles = {{"london", "London"}, {"monte_carlo", "MonteCarlo"}, {"new_york", "NewYork"},
                {"sydney", "Sydney"}, {"hong_kong", "HongKong"}};
        Host host = new Host();
        for (String[] style : styles) {
            sServer.setListStyle(style[0]);
            Activity activity = host.launch();
            assertTrue(style[0], host.waitFor(() -> reveal(host, "Order food"), 20000));
            // the style stored by this start shows from the next one on
            activity.finish();
            host.settle(100);
            activity = host.launch();
            assertTrue(style[0], host.waitFor(() -> reveal(host, "Order food"), 20000));
            assertEquals("GadgetListAdapter" + style[1], list(activity.getWindow().getDecorView()).getAdapter().getClass().getSimpleName());
            activity.finish();
            host.settle(100);
        }
    }
}
