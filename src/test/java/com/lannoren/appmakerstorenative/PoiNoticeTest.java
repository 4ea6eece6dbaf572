/*
 * Grants location, launches the app and moves the device to a place. It checks that exactly one
 * notification appears with the place's text. It then fires the notification's content intent and
 * expects the place to open in GadgetActivityNoActionBar.
 */
package com.lannoren.appmakerstorenative;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Entering a place's geofence gives its notification, which opens the place. */
public class PoiNoticeTest extends AppTest {

    @Test
    public void enteringAPlaceGivesItsNotificationWhichOpensThePlace() throws Exception {
        Host host = new Host();
        // Granted before launch, so the permission is in place when the app starts.
        host.grantLocation();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Our places"), 20000));
        NotificationManager nm = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);

        host.setLocation(52.5201, 13.4051);
        // Exactly one active notification is required, so a second notice would fail the wait.
        assertTrue(host.waitFor(() -> nm.getActiveNotifications().length == 1, 10000));
        Notification notice = nm.getActiveNotifications()[0].getNotification();
        assertEquals("You are near our main shop!", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // send() runs the notification's PendingIntent as a tap on it would.
        notice.contentIntent.send();
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivityNoActionBar && shows(host, "Main shop"), 10000));
    }
}
