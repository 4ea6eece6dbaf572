/*
 * Opens the newsletter gadget and checks that an address like ben@example is refused with an error
 * on the field. It then checks that a full address is sent and ends up in the server's subscribers
 * for 118.
 */
package com.lannoren.appmakerstorenative;

import android.widget.EditText;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The e-mail list gadget: a bad address is refused, a good one subscribed. */
public class EmailListTest extends AppTest {

    @Test
    public void anAddressIsSubscribed() {
        Host host = new Host();
        StampTest.open(host, "Newsletter");
        EditText email = host.top().findViewById(R.id.email_email);
        email.setText("ben@example");
        tap(host, "Subscribe");
        // getError returns a CharSequence, and String.valueOf makes it comparable with the
        // message. No wait is needed, because the refusal shows at once.
        assertEquals("This is not a valid email", String.valueOf(email.getError()));

        email.setText("ben@example.com");
        tap(host, "Subscribe");
        assertTrue(host.waitFor(() -> "You are subscribed".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Set.of demands exactly one subscriber, so the refused address must not have been stored.
        assertEquals(Set.of("ben@example.com"), sServer.subscribers(118));
    }
}
