package com.lannoren.appmakerstorenative;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The content gadgets: each opens from the list, shows its items and opens one. */
public class ContentGadgetsTest extends AppTest {

    /** Goes back to the gadget list and opens the gadget with this title, scrolling the list down to it. */
    static void open(Host host, String gadget) {
        // Backs out until the gadget list is on top, so each step starts from the same screen.
        while (!(host.top() instanceof MainActivity)) {
            host.back();
        }
        assertTrue(host.waitFor(() -> reveal(host, gadget), 20000));
        tap(host, gadget);
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivity, 20000));
        // Cleared so that each step reads its own intents from index 0.
        host.outsideIntents.clear();
    }

    @Test
    public void contentGadgetsShowTheirItemsAndOpenThem() {
        Host host = new Host();
        // One launch is shared, and the steps run in this order. Each step reopens its gadget from
        // the list.
        host.launch();
        gallery(host);
        links(host);
        instagram(host);
        goToWeb(host);
    }

    static View tapped(Host host, View view) {
        view.performClick();
        host.settle(300);
        return view;
    }

    /** Gallery: the grid opens the tapped photo in the pager; a long press saves it, the menu shares it. */
    static void gallery(Host host) {
        open(host, "Gallery");
        RecyclerView grid = host.top().findViewById(R.id.recyclerView);
        // Waits until all three photos of the grid are laid out.
        assertTrue(host.waitFor(() -> grid.getChildCount() == 3, 20000));
        // The second photo, which the pager shows with the title Kitchen.
        tapped(host, grid.getChildAt(1));
        assertTrue(host.waitFor(() -> shows(host, "Kitchen") && shows(host, "Where the pizzas are made"), 20000));

        savePagerPhoto(host);

        // The share item is a view in the action bar, so it is clicked like one.
        host.top().getWindow().getDecorView().findViewById(R.id.menu_item_share).performClick();
        assertTrue(host.waitFor(() -> !host.outsideIntents.isEmpty(), 20000));
        assertEquals(Intent.ACTION_SEND, host.outsideIntents.get(0).getAction());
        // The photo is shared as a JPEG file, through the FileProvider.
        assertEquals("image/jpeg", host.outsideIntents.get(0).getType());
    }
    /** Saves the pager's current photo to the gallery by a long press, and checks that it is saved. */
    static void savePagerPhoto(Host host) {
        ViewPager pager = host.top().findViewById(R.id.viewPager);
        ImageView photo = (ImageView) pager.getChildAt(pager.getCurrentItem());
        // Waits for the bitmap, so there is a loaded photo to save.
        assertTrue(host.waitFor(() -> photo.getDrawable() instanceof GlideBitmapDrawable, 20000));
        // Granted beforehand, so the save doesn't stop at a permission request.
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.performLongClick();
        // Confirms the save dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle(100);
        // Only the latest toast is read, so an older message can't pass this check.
        assertEquals("The image is saved", ShadowToast.getTextOfLatestToast());
    }

    /** Links: a page opens in the in-app browser, its button in the browser, tel links in the dialer. */
    static void links(Host host) {
        open(host, "Useful links");
        assertTrue(host.waitFor(() -> shows(host, "Allergens"), 20000));
        tap(host, "Opening hours");
        WebView page = host.top().findViewById(R.id.webView);
        // The page loads inside the app's WebView and sends nothing out.
        assertEquals(sServer.url() + "/pages/hours.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("Opening hours", host.top().getTitle().toString());

        tap(host, "Open in browser");
        assertEquals(sServer.url() + "/pages/hours.html", host.outsideIntents.get(0).getDataString());
        // true means the WebView doesn't load the tel link itself. The dialer intent becomes the
        // second one sent out.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:+49301234567"));
        host.settle(100);
        assertEquals("tel:+49301234567", host.outsideIntents.get(1).getDataString());
    }

    /** Instagram: its only page opens straight away in the in-app browser. */
    static void instagram(Host host) {
        open(host, "Instagram");
        assertTrue(host.waitFor(() -> shows(host, "Open in browser"), 20000));
        WebView page = host.top().findViewById(R.id.webView);
        assertEquals(sServer.url() + "/pages/instagram.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("demopizzeria", host.top().getTitle().toString());
    }

    /** Go to web: a store link opens the installed app it names, a web link the browser. */
    static void goToWeb(Host host) {
        // An installed app faked in the package manager, with a launcher entry, so the store link
        // can find it.
        ComponentName demoApp = new ComponentName("com.example.demoapp", "com.example.demoapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app().getPackageManager()).addActivityIfNotPresent(demoApp);
        shadowOf(host.app().getPackageManager()).addIntentFilterForActivity(demoApp, launcher);

        open(host, "Website");
        assertTrue(host.waitFor(() -> shows(host, "Our app"), 20000));
        tap(host, "Our app");
        // The store link starts the installed app by its package.
        assertEquals("com.example.demoapp", host.outsideIntents.get(0).getComponent().getPackageName());
        tap(host, "example.com");
        // A plain web link goes out as its own URL.
        assertEquals("https://example.com", host.outsideIntents.get(1).getDataString());
    }

    /**
     * Depth-first search for the first WebView. Answers null when there is none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
