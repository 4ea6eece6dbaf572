/*
 * Tests the directory gadget as a guest and provides helpers that InformationEntryTest reuses.
 * openCafes reaches the category list, revealItem scrolls that list so rows get bound, and stars
 * reads the rating shown. The test searches, filters by a tag and opens an item's e-mail link. It
 * then rates an unrated item twice through rate and checks the rating count and average each time.
 */
package com.lannoren.appmakerstorenative;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The information gadget as a guest: a category's items, search, tags, an item and its ratings. */
public class InformationTest extends AppTest {

    /** From the gadget list, opens the directory's category of cafés. */
    static Host openCafes(Host host) {
        // The category list counts as ready once Park Kiosk can be scrolled into view. The method
        // returns the same host it was given.
        assertTrue(host.waitFor(() -> reveal(host, "Directory"), 20000));
        tap(host, "Directory");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Cafés"), 20000));
        tap(host, "Cafés");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> revealItem(host, "Park Kiosk"), 20000));
        return host;
    }

    /** Scrolls the directory's list until the text shows; returns whether it does. */
    static boolean revealItem(Host host, String text) {
        RecyclerView items = (RecyclerView) host.top().findViewById(R.id.rvItems);
        // The loop scrolls one position at a time. It stops when the text shows, at the end of the
        // adapter, or at once when there is no list. With no list, the method still returns
        // whether the text shows.
        for (int i = 0; items != null && !shows(host, text) && i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            // settle(50) lets the RecyclerView bind the newly scrolled row before shows is tried
            // again.
            host.settle(50);
        }
        return shows(host, text);
    }

    /** The text (content description) of the first rating view in the view. */
    static String stars(View view) {
        // Only a visible RatingView counts, and its content description holds the text, such as 4
        // of 5 stars.
        if (view instanceof com.lannoren.appmakerstorenative.view.RatingView && view.getVisibility() == View.VISIBLE) {
            return String.valueOf(view.getContentDescription());
        }
        // Children are searched depth first in order, so the first visible rating in layout order
        // wins. Null means no rating was found.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String found = stars(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void rate(Host host, int stars, String name) {
        // The rating form is ready once etName exists, and a guest must see that field to give a
        // name.
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> host.top().findViewById(R.id.etName) != null, 20000));
        TextView etName = (TextView) host.top().findViewById(R.id.etName);
        assertEquals(View.VISIBLE, etName.getVisibility());
        etName.setText(name);
        // The rating area opens a list dialog whose items are zero-based, so 4 stars picks index
        // 3. The view argument is null, and the position and id are both stars - 1.
        host.top().findViewById(R.id.flRating).performClick();
        host.settle(300);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, stars - 1, stars - 1);
        host.settle(300);
        tap(host, "Send");
    }

    @Test
    public void aGuestSearchesFiltersByTagAndRatesAnItem() {
        Host host = new Host();
        host.launch();
        openCafes(host);

        ((TextView) host.top().findViewById(R.id.etSearch)).setText("kiosk");
        host.settle(300);
        // The search runs without a button: setting the text and settling is enough to leave one
        // result for kiosk.
        assertTrue(shows(host, "1 results"));
        assertFalse(shows(host, "Corner Café"));
        ((TextView) host.top().findViewById(R.id.etSearch)).setText("");
        host.settle(300);

        tap(host, "Tags");
        Dialog tags = ShadowDialog.getLatestDialog();
        View wifi = find(tags.getWindow().getDecorView(), "wifi");
        ((View) wifi.getParent()).findViewById(R.id.check_box).performClick();
        find(tags.getWindow().getDecorView(), "All of the tags").performClick();
        find(tags.getWindow().getDecorView(), "Show").performClick();
        host.settle(300);
        // revealItem scrolls the filtered list, so both checks look at every row: Corner Café must
        // be reachable and Park Kiosk must not.
        assertTrue(String.valueOf(screen(host)), revealItem(host, "Corner Café") && !revealItem(host, "Park Kiosk"));

        tap(host, "Corner Café");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Main street 3, Berlin"), 20000));
        tap(host, "corner@example.com");
        // The e-mail line opens mail as the first outside intent of this test.
        assertEquals("mailto:corner@example.com", host.outsideIntents.get(0).getDataString());
        host.back();

        // Park Kiosk has no ratings: a guest rates it 4, then 2, and both are confirmed
        host.back();
        // After two back presses, the category is opened again from the directory, and the wait
        // proves Park Kiosk is listed once more.
        tap(host, "Cafés");
        assertTrue(host.waitFor(() -> revealItem(host, "Park Kiosk"), 20000));
        tap(host, "Park Kiosk");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Rate it"), 20000));
        tap(host, "Rate it");
        rate(host, 4, "Ben");
        // One rating shows the count (1), and the average equals that single rating.
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, " (1)"), 20000));
        assertEquals("4 of 5 stars", stars(host.top().getWindow().getDecorView()));

        // Tapping the count opens the ratings list, which shows Ben and also offers Rate it.
        tap(host, " (1)");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Ben"), 20000));
        tap(host, "Rate it");
        rate(host, 2, "Cy");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, " (2)") && shows(host, "Cy"), 20000));
        // Ratings of 4 and 2 average to (4 + 2) / 2 = 3, so the stars read 3 of 5.
        assertEquals("3 of 5 stars", stars(host.top().getWindow().getDecorView()));
    }
}
