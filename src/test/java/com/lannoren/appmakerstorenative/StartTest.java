package com.lannoren.appmakerstorenative;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.backend.BackendServer;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start job: MainActivity from the launcher intent against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static BackendServer sServer;

    @BeforeClass
    public static void startBackend() {
        sServer = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        sServer.stop();
    }

    @Before
    public void resetBackend() {
        System.setProperty("ams.api.url", sServer.url());
        sServer.setBlocked(false);
        sServer.setProtection(false);
        sServer.setListStyle("hong_kong");
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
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

    static boolean shows(Host host, String text) {
        return host.top() != null && texts(host.top().getWindow().getDecorView()).contains(text);
    }

    private static RecyclerView list(View view) {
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

    @Test
    public void startShowsTheGadgetListWithTheBackendsTitles() {
        Host host = new Host();
        host.launch();

        assertTrue(host.waitFor(() -> shows(host, "Useful links"), 20000));
        assertTrue(shows(host, "Website"));
        // a sub-gadget stays off the root list
        assertTrue(!shows(host, "Order by phone"));
    }

    @Test
    public void eachListStyleShowsWhenTheContentNamesIt() {
        String[][] styles = {{"hong_kong", "HongKong"}, {"london", "London"}, {"monte_carlo", "MonteCarlo"},
                {"new_york", "NewYork"}, {"sydney", "Sydney"}};
        for (String[] style : styles) {
            sServer.setListStyle(style[0]);
            Host host = new Host();
            Activity activity = host.launch();
            assertTrue(host.waitFor(() -> shows(host, "Useful links"), 20000));
            RecyclerView list = list(activity.getWindow().getDecorView());
            assertEquals("GadgetListAdapter" + style[1], list.getAdapter().getClass().getSimpleName());
            activity.finish();
            host.settle(100);
        }
    }

    @Test
    public void anAppBlockedAnswerLocksTheAppUntilAGoodAnswer() {
        Host first = new Host();
        first.launch();
        assertTrue(first.waitFor(() -> shows(first, "Useful links"), 20000));
        first.top().finish();
        first.settle(100);

        sServer.setBlocked(true);
        Host blocked = new Host();
        blocked.launch();
        assertTrue(blocked.waitFor(() -> shows(blocked, "This app is blocked"), 20000));
        blocked.top().finish();
        blocked.settle(100);

        sServer.setBlocked(false);
        Host again = new Host();
        again.launch();
        assertTrue(shows(again, "This app is blocked"));
        assertTrue(again.waitFor(() -> shows(again, "Useful links"), 20000));
    }

    @Test
    public void aProtectedAppWithoutTokenOpensTheLoginScreen() {
        sServer.setProtection(true);
        Host host = new Host();
        host.launch();

        assertTrue(host.waitFor(() -> host.top().getWindow().getDecorView().findViewById(R.id.container) != null
                && ((MainActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container)
                        instanceof com.lannoren.appmakerstorenative.fragments.login.LoginFragment, 20000));
        assertTrue(!shows(host, "Useful links"));
    }

    @Test
    public void anyOtherFailureShowsItsMessage() {
        System.setProperty("ams.api.url", "http://127.0.0.1:1");
        Host host = new Host();
        host.launch();

        assertTrue(host.waitFor(() -> ShadowToast.shownToastCount() > 0, 20000));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
