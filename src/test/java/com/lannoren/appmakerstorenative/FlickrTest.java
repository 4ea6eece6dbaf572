/*
 * Checks two photo sources of the Flickr gadget through openPhoto, which taps a feed, waits for a
 * two-cell grid, opens one cell and waits for that photo's title. Between the two sources, the
 * shared pager helper saves a photo and two back presses return to the feed list.
 */
package com.lannoren.appmakerstorenative;

import android.widget.GridView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Flickr: a user's feed (RSS) and a photoset (REST) in the grid, a photo in the pager, saved by a long press. */
public class FlickrTest extends AppTest {

    static void openPhoto(Host host, String feed, int position, String title) {
        tap(host, feed);
        // The grid may not exist yet when the feed opens, so the null check comes before the cast
        // and the child count. The wait ends only at exactly two laid-out cells.
        assertTrue(host.waitFor(() -> host.top().findViewById(R.id.gridViewFlickr) != null
                && ((GridView) host.top().findViewById(R.id.gridViewFlickr)).getChildCount() == 2, 20000));
        GridView grid = host.top().findViewById(R.id.gridViewFlickr);
        // position is passed as both the position and the id. The cell must already be laid out,
        // because getChildAt only reaches children that exist in the view.
        grid.performItemClick(grid.getChildAt(position), position, position);
        host.settle(300);
        assertTrue(host.waitFor(() -> shows(host, title), 20000));
    }

    @Test
    public void feedAndPhotosetShowTheirPhotosAndOneIsSaved() {
        Host host = NewsTest.open("Flickr");
        openPhoto(host, "Our photos", 1, "Our team at the airport shop");

        ContentGadgetsTest.savePagerPhoto(host);

        host.back();
        // Two back presses leave the photo and then the grid before the second feed is tapped.
        host.back();
        openPhoto(host, "Summer album", 0, "Pizza on the beach");
    }
}
