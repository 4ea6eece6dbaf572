/*
 * Checks a geo-bound stamp card from both sides of its radius by moving the host's location after
 * granting location permission. At 52.50, 13.38 the card names the nearest place and the current
 * coordinates, and offers no Add stamp button. After moving to 52.5195, 13.4011, a countdown
 * appears, and its end adds a second stamp and posts exactly one notification.
 */
package com.lannoren.appmakerstorenative;

import android.app.NotificationManager;
import android.content.Context;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A geo-bound stamp card: the nearest place outside every radius, the countdown and geo stamp inside. */
public class StampGeoTest extends AppTest {

    @Test
    public void outsideItShowsTheNearestPlaceAndInsideTheCountdownEndsInAGeoStamp() {
        Host host = new Host();
        host.grantLocation();
        host.setLocation(52.50, 13.38);
        StampTest.open(host, "City walk");
        assertTrue(host.waitFor(() -> screen(host).stream().anyMatch(text ->
                text.contains("The nearest is Pariser Platz 1, Berlin") && text.contains("52.5, 13.38")), 20000));
        // The card opens with one stamp, so the geo stamp shows as the progress rising to 2.
        assertEquals(1, StampTest.stamps(host));
        assertFalse(shows(host, "Add stamp"));

        host.setLocation(52.5195, 13.4011);
        // The countdown must match 00:00:SS, so it has to be under a minute; the next wait then
        // allows 90 seconds for it to run out.
        assertTrue(host.waitFor(() -> screen(host).stream().anyMatch(text -> text.matches("00:00:\\d\\d")), 20000));
        // the countdown's end schedules StampGeoJobService, which the host runs
        assertTrue(host.waitFor(() -> StampTest.stamps(host) == 2, 90000));
        NotificationManager notifications = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
