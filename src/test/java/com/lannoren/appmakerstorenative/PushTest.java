/*
 * Launches the app and waits until the test server has a push registration id and the app has
 * stored one, then checks that they match. It feeds GcmIntentService a messaging event with a
 * message and JSON data naming a gadget and an event. It then sends the resulting notification's
 * intent and expects the event's screen. Back then shows the events list.
 */
package com.lannoren.appmakerstorenative;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gcm.DeviceRegister;
import com.lannoren.appmakerstorenative.gcm.GcmIntentService;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a start registers the device; an event's message becomes a notification that opens the event. */
public class PushTest extends AppTest {

    @Test
    public void theDeviceIsRegisteredAndAnEventMessageOpensTheEvent() throws Exception {
        Host host = new Host();
        host.launch();
        // Both sides must be non-empty: the server's list of ids and the id the app keeps, read
        // through DeviceRegister.
        assertTrue(host.waitFor(() -> !sServer.pushRegistrationIds().isEmpty()
                && !DeviceRegister.getRegistrationId(host.app()).isEmpty(), 20000));
        assertEquals(sServer.pushRegistrationIds().get(0), DeviceRegister.getRegistrationId(host.app()));
        assertTrue(host.waitFor(() -> reveal(host, "Events"), 20000));

        // The intent goes straight to the service with the Firebase messaging action. message is
        // the text and data is a JSON object with added_widget_id and event_id.
        host.app().startService(new Intent("com.google.firebase.MESSAGING_EVENT").setClass(host.app(), GcmIntentService.class)
                .putExtra("message", "Pizza night tonight")
                .putExtra("data", "{\"added_widget_id\":104,\"event_id\":1041}"));
        NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(host.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 20000));
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        notifications.get(0).contentIntent.send();
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivity && shows(host, "Main street 1, Berlin"), 20000));
        // The screen title is the event name, not the pushed message text.
        assertEquals("Pizza night", host.top().getTitle().toString());

        // Back leads to the events list, where another event shows.
        host.back();
        assertTrue(host.waitFor(() -> shows(host, "Cooking class"), 20000));
    }
}
