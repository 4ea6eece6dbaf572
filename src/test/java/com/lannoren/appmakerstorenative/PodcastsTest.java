/*
 * Reaches the podcasts gadget through NewsTest.open. It plays one episode by clicking its list row
 * and downloads another with its row button. Playing is checked through the video intent sent out
 * of the app, and the download through the notification in Robolectric's shadow
 * NotificationManager. row climbs from a text view to the ListView child that holds it, which both
 * steps need.
 */
package com.lannoren.appmakerstorenative;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Podcasts: an episode plays and downloads. */
public class PodcastsTest extends AppTest {

    @Test
    public void aPodcastEpisodePlaysAndItsDownloadEndsInANotification() {
        Host host = NewsTest.open("Podcasts");
        // its one feed opens straight
        assertTrue(host.waitFor(() -> shows(host, "Episode 1: How we started"), 20000));

        View episode = row(host, "Episode 1: How we started");
        ListView list = (ListView) episode.getParent();
        int position = list.getPositionForView(episode);
        // The list's item listener is reached through performItemClick with the row's position and
        // id, as a finger tap on the row would.
        list.performItemClick(episode, position, list.getItemIdAtPosition(position));
        host.settle(300);
        Intent play = host.outsideIntents.get(0);
        assertEquals("video/*", play.getType());
        // Only the end of the URL is checked, since the media address begins with the test
        // server's URL.
        assertTrue(play.getDataString().endsWith("/media/kitchen-talk-1.mp4"));

        // the first tap asks for the storage permission, the second downloads
        View download = row(host, "Episode 2: The perfect dough").findViewById(R.id.button);
        download.performClick();
        host.settle(300);
        download.performClick();
        NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(host.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 20000));
        // The notification title has the colon of the episode name dropped.
        Notification done = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Episode 2 The perfect dough", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /**
     * Walks up parent by parent until the next parent is a ListView. The text must sit inside a
     * ListView row, or the climb reaches a parent that is not a View and the cast fails.
     */
    private static View row(Host host, String text) {
        View view = find(host.top().getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
