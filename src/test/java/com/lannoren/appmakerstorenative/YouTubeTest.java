/*
 * Tapping a video in the Videos gadget must send an outside intent with its YouTube watch address.
 * The Channels grid then starts with 50 uploads and grows to 60 once its last cell is selected.
 */
package com.lannoren.appmakerstorenative;

import android.widget.GridView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** YouTube: the gadget's videos play in the viewer; a channel's uploads come page by page as its grid scrolls. */
public class YouTubeTest extends AppTest {

    @Test
    public void videosPlayAndTheChannelsSecondPageLoadsOnScrolling() {
        Host host = NewsTest.open("Videos");
        assertTrue(host.waitFor(() -> shows(host, "How we make pizza"), 20000));
        tap(host, "How we make pizza");
        assertEquals("http://www.youtube.com/watch?v=demoVideo01", host.outsideIntents.get(0).getDataString());

        tap(host, "Channels");
        assertTrue(host.waitFor(() -> shows(host, "Kitchen diary, day 60"), 20000));
        GridView grid = host.top().findViewById(R.id.grid);
        // The first page holds 50 uploads; selecting the last cell is what makes the grid reach
        // 60.
        assertEquals(50, grid.getCount());
        grid.setSelection(grid.getCount() - 1);
        assertTrue(host.waitFor(() -> grid.getCount() == 60, 20000));
        grid.setSelection(59);
        host.settle(300);
        assertTrue(shows(host, "Kitchen diary, day 1"));
        // Position and id 59 are the 60th upload, day 1; after selecting 59, the last child on
        // screen is its cell.
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), 59, 59);
        host.settle(300);
        // Index 1, because index 0 holds the intent of the first video tapped above.
        assertEquals("http://www.youtube.com/watch?v=kitchenDay01", host.outsideIntents.get(1).getDataString());
    }
}
