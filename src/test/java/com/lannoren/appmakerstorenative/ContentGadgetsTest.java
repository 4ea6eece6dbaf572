package com.lannoren.appmakerstorenative;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The content gadgets (issue 9): each opens from the list, shows its items and opens one. */
public class ContentGadgetsTest extends AppTest {

    /** Starts the app and opens the gadget with this title, scrolling the list down to it. */
    static Host open(String gadget) {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> shows(host, "Order food"), 20000));
        RecyclerView list = list(host.top().getWindow().getDecorView());
        for (int i = 0; find(host.top().getWindow().getDecorView(), gadget) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.settle(50);
        }
        tap(host, gadget);
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivity, 20000));
        return host;
    }

    static View tapped(Host host, View view) {
        view.performClick();
        host.settle(300);
        return view;
    }

    @Test
    public void galleryOpensThePhotoTappedInTheGridThenSavesAndSharesIt() {
        Host host = open("Gallery");
        RecyclerView grid = host.top().findViewById(R.id.recyclerView);
        assertTrue(host.waitFor(() -> grid.getChildCount() == 3, 20000));
        tapped(host, grid.getChildAt(1));
        assertTrue(host.waitFor(() -> shows(host, "Kitchen") && shows(host, "Where the pizzas are made"), 20000));

        ViewPager pager = host.top().findViewById(R.id.viewPager);
        ImageView photo = (ImageView) pager.getChildAt(pager.getCurrentItem());
        assertTrue(host.waitFor(() -> photo.getDrawable() instanceof GlideBitmapDrawable, 20000));
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle(100);
        assertEquals("The image is saved", ShadowToast.getTextOfLatestToast());

        host.top().getWindow().getDecorView().findViewById(R.id.menu_item_share).performClick();
        assertTrue(host.waitFor(() -> !host.outsideIntents.isEmpty(), 20000));
        assertEquals(Intent.ACTION_SEND, host.outsideIntents.get(0).getAction());
        assertEquals("image/jpeg", host.outsideIntents.get(0).getType());
    }
}
