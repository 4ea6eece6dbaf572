/*
 * Uses the sign-in screen twice. First, the forgot-password dialog sends instructions for one
 * account, checked by toast and by the test server's outbox. Then a second account with an
 * unconfirmed phone signs in and gets a code screen. It is confirmed with the code read from the
 * last outbox message.
 */
package com.lannoren.appmakerstorenative;

import android.app.Dialog;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** Getting back into an account: restore instructions by e-mail, and an SMS code for an unconfirmed phone. */
public class RestoreAccountTest extends AppTest {

    @Test
    public void forgotPasswordMailsInstructionsAndAnSmsCodeConfirmsThePhone() {
        Host host = SignInTest.openSignIn();
        tap(host, "Forgot password");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_email)).setText("anna@example.com");
        dialog.findViewById(R.id.button_send).performClick();
        assertTrue(host.waitFor(() -> "We have sent you an email with instructions to restore your password"
                .equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Only the last outbox entry is checked, so messages sent earlier do not matter.
        assertTrue(sServer.outbox().get(sServer.outbox().size() - 1).startsWith("E-mail to anna@example.com"));

        SignInTest.signInWithEmail(host, "ben@example.com", "secret2");
        assertTrue(host.waitFor(() -> shows(host, "Send a new code"), 20000));
        String sms = sServer.outbox().get(sServer.outbox().size() - 1);
        // The last four characters of the latest message are used as the code, so the SMS text
        // must end with it.
        SignInTest.type(host.top(), "edit_text_code", sms.substring(sms.length() - 4));
        tap(host, "Confirm");
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && reveal(host, "Useful links"), 20000));
    }
}
