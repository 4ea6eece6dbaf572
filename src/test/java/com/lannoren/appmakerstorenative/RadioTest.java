/*
 * Plays a station from the Radio screen and follows the player through the text of the first
 * active notification. Robolectric's shadow TelephonyManager rings and ends calls: a call pauses a
 * playing station and idle resumes it, while a pause made by tapping survives a call. Sending the
 * notification's second action clears the notification, and a later tap plays again.
 */
package com.lannoren.appmakerstorenative;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Radio: a tapped station plays with its notification, pauses on a second tap and during a call, stops from its notification, and plays again on the next tap. */
public class RadioTest extends AppTest {

    @Test
    public void aStationPlaysPausesAndStopsFromItsNotification() throws Exception {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Radio"), 20000));
        tap(host, "Radio");
        assertTrue(host.waitFor(() -> shows(host, "Demo FM"), 20000));
        NotificationManager nm = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);

        tap(host, "Demo FM");
        assertTrue(host.waitFor(() -> "Playing".equals(text(nm)), 10000));

        TelephonyManager phone = (TelephonyManager) host.app().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and then idle on the shadow phone must turn Playing into Paused and back again.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(host.waitFor(() -> "Paused".equals(text(nm)), 5000));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(host.waitFor(() -> "Playing".equals(text(nm)), 5000));

        tap(host, "Demo FM");
        assertTrue(host.waitFor(() -> "Paused".equals(text(nm)), 5000));
        // Here the station is already paused by a tap. After fixed settle periods rather than a
        // wait, the text must still read Paused, so idle resumes only playback that the call
        // paused.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        host.settle(300);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        host.settle(1000);
        assertEquals("Paused", text(nm));

        Notification paused = nm.getActiveNotifications()[0].getNotification();
        // Index 1 is the notification's second action, and sending it must leave no active
        // notification.
        paused.actions[1].actionIntent.send();
        assertTrue(host.waitFor(() -> nm.getActiveNotifications().length == 0, 5000));

        // Stopped from its notification while playing, the station plays again on the next tap.
        tap(host, "Demo FM");
        assertTrue(host.waitFor(() -> "Playing".equals(text(nm)), 10000));
        nm.getActiveNotifications()[0].getNotification().actions[1].actionIntent.send();
        assertTrue(host.waitFor(() -> nm.getActiveNotifications().length == 0, 5000));
        tap(host, "Demo FM");
        assertTrue(host.waitFor(() -> "Playing".equals(text(nm)), 10000));
    }

    /**
     * Returns null while no notification is shown, so each equals check inside a wait stays false
     * instead of throwing. Otherwise it returns the first notification's EXTRA_TEXT, and
     * String.valueOf gives "null" if that extra is absent.
     */
    private static String text(NotificationManager nm) {
        StatusBarNotification[] shown = nm.getActiveNotifications();
        return shown.length == 0 ? null : String.valueOf(shown[0].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
