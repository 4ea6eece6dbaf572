/*
 * Wraps Facebook SDK login for one activity. The SDK is set up with the app id from
 * AppCredentials, login starts from a fragment with profile and email read permissions, and
 * activity results are passed into a CallbackManager. Static helpers log out, request the user's
 * profile fields and build a profile picture URL from the current access token. Each step that
 * needs the SDK is skipped when no app id is configured.
 */
package com.lannoren.appmakerstorenative.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.data.entity.AppCredentials;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class FacebookManager {

    public static final String LOG_TAG = "FacebookManager";
    public static final String PROVIDER = "facebook";

    private CallbackManager mCallbackManager;
    private Activity mActivity;
    private String mFacebookAppId;

    public FacebookManager(Activity activity) {
        this.mActivity = activity;
        init();
    }

    /**
     * With no credentials or an empty app id, the SDK is not initialized and mCallbackManager
     * stays null. deliverActivityResult then ignores results, and hasActiveAppId reports false.
     */
    public void init() {
        AppCredentials credentials = AppCredentials.getInstance();
        if (credentials != null && !TextUtils.isEmpty(credentials.getFacebookAppId())) {
            mFacebookAppId = credentials.getFacebookAppId();

            FacebookSdk.setApplicationId(mFacebookAppId);
            FacebookSdk.sdkInitialize(mActivity.getApplicationContext());

            mCallbackManager = CallbackManager.Factory.create();
        }
    }

    public boolean hasActiveAppId() {
        return !TextUtils.isEmpty(mFacebookAppId);
    }

    public void startTracking(Fragment fragment, AccessTokenTracker tokenTracker) {
        // The tracker is started before the login flow so that it sees the token change that login
        // produces.
        tokenTracker.startTracking();

        // The login screen's result comes back to the fragment's host, which must pass it to
        // deliverActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
    }

    public void deliverActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Works from any context without a FacebookManager. If the SDK is not yet initialized, it is
     * first set up with the stored app id, and with no app id nothing happens.
     */
    public static void logout(Context context) {
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        } else {
            if (AppCredentials.getInstance() != null) {
                AppCredentials appCredentials = AppCredentials.getInstance();
                if (!TextUtils.isEmpty(appCredentials.getFacebookAppId())) {
                    FacebookSdk.setApplicationId(appCredentials.getFacebookAppId());
                    FacebookSdk.sdkInitialize(context);

                    LoginManager.getInstance().logOut();
                }
            }
        }
    }

    /**
     * Method for getting user info
     */
    public static void getUserInfo(GraphRequest.GraphJSONObjectCallback jsonObjectCallback) {
        // Uses whatever token is current, so it gives user data only after a successful login. The
        // callback runs asynchronously with the JSON for the four requested fields.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), jsonObjectCallback);

        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,gender,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static String getUserPictureURL() {
        if (FacebookSdk.isInitialized()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // Returns null when the SDK is not initialized or no user is logged in; otherwise it
            // returns a 400-pixel-wide picture URL built from the user id.
            if (accessToken != null && !TextUtils.isEmpty(accessToken.getUserId())) {
                return "http://graph.facebook.com/" + accessToken.getUserId() + "/picture?width=400";
            }
        }
        return null;
    }

    private void showHash() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }
}
