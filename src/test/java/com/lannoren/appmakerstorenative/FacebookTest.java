package com.lannoren.appmakerstorenative;

import android.view.View;
import android.widget.ListView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Facebook: a page's posts through RestFB from the Graph stand-in, the button that opens the page, a photo post's link. */
public class FacebookTest extends AppTest {

    @Test
    public void aPagesPostsShowAndThePageOpens() {
        Host host = NewsTest.open("Facebook");
        assertTrue(host.waitFor(() -> shows(host, "Demo Pizzeria Airport"), 20000));
        tap(host, "Demo Pizzeria");
        assertTrue(host.waitFor(() -> shows(host, "Pizza of the month: Diavola")
                && shows(host, "We are closed on Monday for a staff day."), 20000));

        ListView list = host.top().findViewById(android.R.id.list);
        // The "Open the page" button is the last row, so the list is scrolled there first.
        list.setSelection(list.getCount() - 1);
        host.settle(300);
        tap(host, "Open the page");
        assertEquals("https://www.facebook.com/demopizzeria", host.outsideIntents.get(0).getDataString());

        // A photo post's title links to the photo on the page.
        View row = list.getChildAt(list.getChildCount() - 2);
        // The photo post is the row just above the button row, so this relies on the order in
        // which the server returns the posts.
        row.findViewById(R.id.textView_title).performClick();
        host.settle(300);
        assertEquals("https://www.facebook.com/demopizzeria/photos/100000000000101", host.outsideIntents.get(1).getDataString());
    }
}
