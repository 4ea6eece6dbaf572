/*
 * Signs in, opens the profile and uses the change-password dialog twice. The first try uses a
 * wrong current password and expects a refusal toast. The second uses the right one and expects a
 * success toast. The test then logs out and signs in again, checking that the old password is
 * refused and the new one accepted. change fills the dialog's three fields and presses its button.
 */
package com.lannoren.appmakerstorenative;

import android.app.Dialog;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** A signed-in user changes the password: a wrong current one is refused; then only the new one signs in. */
public class ProfilePasswordTest extends AppTest {

    /**
     * Puts the same new password in both the new and the confirmation field, so a mismatch between
     * them is never what is tested.
     */
    static void change(Dialog dialog, String current, String password) {
        ((EditText) dialog.findViewById(R.id.edit_text_current_password)).setText(current);
        ((EditText) dialog.findViewById(R.id.edit_text_new_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.edit_text_confirm_new_password)).setText(password);
        dialog.findViewById(R.id.button_change).performClick();
    }

    @Test
    public void onlyTheNewPasswordSignsIn() {
        Host host = ProfileTest.signedIn();
        ProfileTest.openProfile(host);
        tap(host, "Change");
        Dialog dialog = ShadowDialog.getLatestDialog();
        change(dialog, "wrong1", "newpass1");
        assertTrue(host.waitFor(() -> host.top().getString(R.string.authentication_password_invalid)
                .equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The same dialog reference is reused for the second attempt, now with the correct current
        // password.
        change(dialog, "secret1", "newpass1");
        assertTrue(host.waitFor(() -> host.top().getString(R.string.the_password_is_changed)
                .equals(ShadowToast.getTextOfLatestToast()), 20000));

        host.back();
        tap(host, host.top().getString(R.string.menu_item_user_logout));
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && reveal(host, "Profile"), 20000));
        tap(host, "Profile");
        assertTrue(host.waitFor(() -> shows(host, "Forgot password"), 20000));
        // The old password must fail with the server's message before the new one is typed into
        // the same password field.
        SignInTest.signInWithEmail(host, "anna@example.com", "secret1");
        assertTrue(host.waitFor(() -> "Login password is incorrect".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Only the password field is retyped; the e-mail entered by signInWithEmail stays in its
        // field.
        SignInTest.type(host.top(), "editTextPassword", "newpass1");
        tap(host, "Login");
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && UserToken.isAuthorized(), 20000));
    }
}
