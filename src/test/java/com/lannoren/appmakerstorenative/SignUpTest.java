/*
 * Drives one sign-up through three submits on the same form, reusing the sign-in screen's opener
 * and its field typer. A five-character password is refused on the form with the minimum-length
 * error for 6. A valid password with an e-mail the server already holds then gets a toast that
 * names the email field. A fresh e-mail finally brings the app back to MainActivity signed in. The
 * fields are typed once, and only the refused one is retyped, so each submit resends the earlier
 * values.
 */
package com.lannoren.appmakerstorenative;

import android.widget.EditText;

import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.lannoren.appmakerstorenative.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signing up with the fields the app status asks for: a short password is refused before any
 * call, a used e-mail by the server naming the field, and then the new user is signed in.
 */
public class SignUpTest extends AppTest {

    @Test
    public void aNewUserSignsUpAfterRefusedFields() {
        Host host = SignInTest.openSignIn();
        tap(host, host.top().getString(R.string.rbNewCustomer));
        assertTrue(host.waitFor(() -> shows(host, host.top().getString(R.string.text_view_privacy_policy_check_box)), 20000));
        // Waiting for the privacy-policy check box text first means the new-customer form is on
        // screen before its fields are typed.
        tap(host, host.top().getString(R.string.text_view_privacy_policy_check_box));
        type(host.top(), "edit_text_login", "carla");
        type(host.top(), "edit_text_email", "anna@example.com");
        type(host.top(), "edit_text_first_name", "Carla");
        type(host.top(), "edit_text_last_name", "Diaz");
        type(host.top(), "edit_text_password", "short");
        tap(host, "Submit");
        EditText password = host.top().findViewById(R.id.edit_text_password);
        // "short" has 5 characters, one under the 6 passed into the formatted message, so the
        // error sits on the password field and no user is signed in yet.
        assertEquals(host.top().getString(R.string.formvalidations_length_min, 6), String.valueOf(password.getError()));

        type(host.top(), "edit_text_password", "secret3");
        tap(host, "Submit");
        assertTrue(host.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .contains("email:\nhas already been taken"), 20000));
        assertFalse(UserToken.isAuthorized());

        type(host.top(), "edit_text_email", "carla@example.com");
        tap(host, "Submit");
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && reveal(host, "Useful links"), 20000));
        assertTrue(UserToken.isAuthorized());
    }
}
