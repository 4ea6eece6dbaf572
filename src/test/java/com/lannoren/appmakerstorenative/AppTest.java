/*
 * Base for the Robolectric end-to-end tests. Before each class it starts a BackendServer and
 * points the app's API and outside-service URLs at it through system properties, and it stops the
 * server after the class. The helpers work on the top activity's decor view. They read the visible
 * texts, find the view showing a text and click it as a user would, and scroll the first
 * RecyclerView until a text appears.
 */
package com.lannoren.appmakerstorenative;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.backend.BackendServer;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app against the backend stand-in. Each test class gets its own JVM (see the pom), as the
 * app's static caches live as long as its process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared with subclasses, which post to it directly or change its data.
     */
    protected static BackendServer sServer;

    @BeforeClass
    public static void startBackend() {
        // url() is read only after start, so the properties carry whatever address the server got.
        sServer = BackendServer.start(0);
        // These must be set before the app first reads them, which is why this runs before any
        // test of the class.
        System.setProperty("ams.api.url", sServer.url());
        // The outside hosts the gadgets call, served by the stand-in too.
        System.setProperty("ams.flickr.feed.url", sServer.url());
        System.setProperty("ams.flickr.api.url", sServer.url());
        // The %s is left in the value for the app to fill in.
        System.setProperty("ams.flickr.photos.url", sServer.url() + "/staticflickr/farm%s");
        System.setProperty("ams.youtube.url", sServer.url() + "/");
        System.setProperty("ams.youtube.images.url", sServer.url());
        System.setProperty("ams.facebook.graph.url", sServer.url() + "/graph");
        System.setProperty("ams.maps.url", sServer.url());
    }

    @AfterClass
    public static void stopBackend() {
        sServer.stop();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so none of it is collected, just as a user
        // wouldn't see it.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Texts are gathered depth first, parent before children. Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> screen(Host host) {
        // Before any activity exists the screen reads as empty, so polling through waitFor can
        // call this at any time.
        return host.top() == null ? new ArrayList<>() : texts(host.top().getWindow().getDecorView());
    }

    static boolean shows(Host host, String text) {
        return screen(host).contains(text);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts, and the first visible match in depth-first
        // order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible text, or the row that holds it, as a finger would. */
    static void tap(Host host, String text) {
        View view = find(host.top().getWindow().getDecorView(), text);
        // A text that no visible view shows makes find return null, and the test then fails here.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the work the click started time to run before the caller checks the screen.
        host.settle(300);
    }

    /** Scrolls the gadget list until the text shows (the screen holds about three rows); returns whether it does. */
    static boolean reveal(Host host, String text) {
        RecyclerView list = list(host.top().getWindow().getDecorView());
        // Stops once the text shows, when there is no list, or after scrolling to every position
        // in turn.
        for (int i = 0; !shows(host, text) && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.settle(50);
        }
        return shows(host, text);
    }

    /**
     * Depth first, so the first RecyclerView in view order is used.
     */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
