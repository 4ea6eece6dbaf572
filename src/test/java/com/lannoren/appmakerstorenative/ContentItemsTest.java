/*
 * Drives one launched app through four content gadgets in a fixed order. One Host is shared across
 * the static helpers, so each step starts from where the previous one left the screen. Each helper
 * opens its gadget by title with ContentGadgetsTest.open, waits for list text, taps an item and
 * checks what the app sent outward through host.outsideIntents. Every helper reads outsideIntents
 * from index 0, so its checks assume the list holds only that gadget's intents when the helper
 * begins. Keep the helper order and each helper's intent count in step when changing them.
 */
package com.lannoren.appmakerstorenative;

import android.content.Intent;
import android.provider.ContactsContract;
import android.webkit.WebView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.appmakerstorenative.ContentGadgetsTest.open;
import static com.lannoren.appmakerstorenative.ContentGadgetsTest.tapped;
import static com.lannoren.appmakerstorenative.ContentGadgetsTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The content gadgets with item screens: employees, goods, blog and QR codes. */
public class ContentItemsTest extends AppTest {

    @Test
    public void contentItemsOpenWithTheirActions() {
        Host host = new Host();
        host.launch();
        // The order matters, because each helper's open call starts from the screen the previous
        // helper left.
        employees(host);
        goods(host);
        blog(host);
        qrCode(host);
    }

    /** Employees: the card mails, calls, opens a contact link, adds to contacts and shows the QR code. */
    static void employees(Host host) {
        open(host, "Our team");
        // Both the name and the role must show before tapping, so the list has its data and not
        // only a header.
        assertTrue(host.waitFor(() -> shows(host, "Marco Rossi") && shows(host, "Owner"), 20000));
        tap(host, "Marco Rossi");
        assertTrue(host.waitFor(() -> shows(host, "Chef"), 20000));

        // The e-mail and phone buttons are clicked by their id through tapped, while the later
        // actions are found by their visible text with tap.
        tapped(host, host.top().findViewById(R.id.buttonEmailEmployeesContent));
        tapped(host, host.top().findViewById(R.id.buttonPhoneEmployeesContent));
        tap(host, "Contacts");
        tap(host, "https://example.com/marco");
        tap(host, "Add to contacts");
        // Four outside intents are expected in tap order: mail, phone, contact link, then the
        // insert-contact intent. The asserts below read them by that index.
        assertTrue(host.waitFor(() -> host.outsideIntents.size() == 4, 20000));
        assertEquals("mailto:marco@example.com", host.outsideIntents.get(0).getDataString());
        assertEquals("tel:+49301112233", host.outsideIntents.get(1).getDataString());
        assertEquals("https://example.com/marco", host.outsideIntents.get(2).getDataString());
        // The contact insert is checked by its action and the name extra, not by a data string.
        assertEquals(Intent.ACTION_INSERT, host.outsideIntents.get(3).getAction());
        assertEquals("Marco Rossi", host.outsideIntents.get(3).getStringExtra(ContactsContract.Intents.Insert.NAME));

        tap(host, "QR code");
        // The QR code opens in a dialog, so the check reads Robolectric's latest dialog instead of
        // the top activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Goods: an item opens its link and shares its picture. */
    static void goods(Host host) {
        open(host, "Shop");
        assertTrue(host.waitFor(() -> shows(host, "Apron"), 20000));
        tap(host, "Olive oil");
        // The item's screen takes the item's name as its title.
        assertEquals("Olive oil", host.top().getTitle().toString());
        tap(host, "Open link");
        // The link resolves against the test server, so the expected value is built from
        // sServer.url() instead of being written out.
        assertEquals(sServer.url() + "/pages/olive-oil.html", host.outsideIntents.get(0).getDataString());
        // The share action sits in the options menu, so it is found from the window's decor view
        // and clicked. settle(100) lets the share intent reach outsideIntents before index 1 is
        // read.
        host.top().getWindow().getDecorView().findViewById(R.id.menu_item_share).performClick();
        host.settle(100);
        assertEquals(sServer.url() + "/images/goods/oil_800x600.png", host.outsideIntents.get(1).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Blog: a post shows from its template, with Facebook comments only where allowed. */
    static void blog(Host host) {
        open(host, "Blog");
        assertTrue(host.waitFor(() -> shows(host, "New summer menu"), 20000));
        tap(host, "We opened a second shop");
        // The post is HTML loaded into a WebView with loadDataWithBaseURL. The shadow keeps the
        // last such load, so its data can be searched.
        String html = shadowOf(webView(host.top().findViewById(R.id.container))).getLastLoadDataWithBaseURL().data;
        // The html is passed as the failure message, so a miss shows what was actually loaded.
        assertTrue(html, html.contains("From today you find us at the airport too.") && html.contains("fb-comments"));
        assertTrue(html.contains("second_shop_800x600.png"));
        assertEquals("We opened a second shop", host.top().getTitle().toString());

        // Back returns to the post list so the second post can be tapped from it.
        host.back();
        tap(host, "New summer menu");
        html = shadowOf(webView(host.top().findViewById(R.id.container))).getLastLoadDataWithBaseURL().data;
        // This post allows no comments, so its HTML must lack the fb-comments markup.
        assertTrue(html.contains("Lemonade is back.") && !html.contains("fb-comments"));
    }

    /** QR code: a code shows with its action (here a call) and shares its page. */
    static void qrCode(Host host) {
        open(host, "QR codes");
        assertTrue(host.waitFor(() -> shows(host, "Text us"), 20000));
        tap(host, "Call us");
        assertEquals("Call us", host.top().getTitle().toString());
        tap(host, "Call");
        assertEquals("tel:+49301234567", host.outsideIntents.get(0).getDataString());
        host.top().getWindow().getDecorView().findViewById(R.id.menu_item_share).performClick();
        host.settle(100);
        // The shared text joins the public app page, the app's api_key string resource and the
        // code's anchor, so the expected value changes with that resource.
        assertEquals("https://apps.example/appm/" + host.app().getString(R.string.api_key) + "#qrcode-1152",
                host.outsideIntents.get(1).getStringExtra(Intent.EXTRA_TEXT));
    }

}
