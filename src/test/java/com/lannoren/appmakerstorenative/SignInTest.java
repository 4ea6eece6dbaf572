package com.lannoren.appmakerstorenative;

import android.app.Activity;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signing in from the gadget list's Profile entry: a wrong password and an empty one are refused,
 * the right one returns to the list signed in. (The app's static caches allow one start a class.)
 */
public class SignInTest extends AppTest {

    static Host openSignIn() {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Useful links"), 20000));
        tap(host, "Profile");
        assertTrue(host.waitFor(() -> host.top() instanceof ShowUserActivity && shows(host, "Forgot password"), 20000));
        return host;
    }

    static void type(Activity activity, String idName, String text) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void signInWithEmail(Host host, String email, String password) {
        tap(host, host.top().getString(R.string.login_with_emal_name));
        type(host.top(), "editTextLogin", email);
        type(host.top(), "editTextPassword", password);
        tap(host, "Login");
    }

    @Test
    public void aStoredUserSignsInWithEmailOnlyWithTheRightPassword() {
        Host host = openSignIn();

        signInWithEmail(host, "anna@example.com", "wrong-one");
        assertTrue(host.waitFor(() -> "Login password is incorrect".equals(ShadowToast.getTextOfLatestToast()), 20000));

        type(host.top(), "editTextPassword", "");
        tap(host, "Login");
        EditText password = host.top().findViewById(R.id.editTextPassword);
        assertEquals(host.top().getString(R.string.formvalidations_empty), String.valueOf(password.getError()));
        assertFalse(UserToken.isAuthorized());

        // Rebuilt (as on rotation) before the right password: the sign-in still returns.
        host.top().recreate();
        host.settle(300);
        signInWithEmail(host, "anna@example.com", "secret1");
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && reveal(host, "Useful links"), 20000));
        assertTrue(UserToken.isAuthorized());
    }
}
