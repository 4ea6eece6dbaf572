// Stand-in for the Facebook SDK's LoginManager: there is no Facebook app or login screen, so a
// login is answered as not signed in (the current access token stays as it is, null by default).
package com.facebook.login;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;

import java.util.Collection;

public class LoginManager {

    private static LoginManager sInstance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        if (fragment == null || fragment.getActivity() == null) {
            throw new IllegalStateException("The fragment must be attached to an activity to log in.");
        }
    }

    /**
     * The SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
