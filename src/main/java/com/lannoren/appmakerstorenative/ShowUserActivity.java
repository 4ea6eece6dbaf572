/*
 * Hosts the login, profile view and profile edit screens, choosing one by the mode extra and
 * placing it in the container only on first creation. Static helpers start it for a result from a
 * fragment, passing the mode and a request code. The result is preset to RESULT_CANCELED, so
 * leaving early reports cancellation. After a successful login in login mode, it loads the user
 * profile under a progress dialog and finishes with RESULT_OK only when that load succeeds.
 */
package com.lannoren.appmakerstorenative;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.LoginShowProfileRequest;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.fragments.login.LoginEditProfile;
import com.lannoren.appmakerstorenative.fragments.login.LoginFragment;
import com.lannoren.appmakerstorenative.fragments.login.LoginProfileMenuFragment;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

/**
 * Activity for signing in, making requests
 */
public class ShowUserActivity extends BaseAppActivity implements LoginFragment.LoginListener {
    public static final int RESULT_LOGOUT = 11;

    public static final int REQUEST_LOGIN = 10;
    public static final int REQUEST_SHOW_PROFILE = 11;
    public static final int REQUEST_EDIT_PROFILE = 12;

    /**
     * Intent extra key whose value is one of the three MODE constants.
     */
    public static final String ARG_MODE = "mode";
    private static final int MODE_LOGIN = 1;
    private static final int MODE_SHOW_PROFILE = 2;
    private static final int MODE_EDIT_PROFILE = 3;

    private int mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_user);

        adjustActionBar();
        // A missing extra falls back to login mode.
        mMode = getIntent().getIntExtra(ARG_MODE, MODE_LOGIN);
        // Fragments are added only on first creation; after a restore the fragment manager brings
        // back the existing one.
        if (savedInstanceState == null) {
            switch (mMode) {
                case MODE_LOGIN:
                    // The login fragment gets all of the intent's extras, including the mode.
                    Fragment loginFragment = LoginFragment.newInstance(null, getIntent().getExtras());
                    showFragment(loginFragment);
                    break;

                case MODE_SHOW_PROFILE:
                    showFragment(LoginProfileMenuFragment.newInstance());
                    break;

                case MODE_EDIT_PROFILE:
                    showFragment(LoginEditProfile.newInstance());
                    break;

                // An unknown mode leaves the container empty.
                default:
                    break;
            }
        }
        // Set here so back, up or any exit before a successful profile load reports cancellation.
        setResult(RESULT_CANCELED);
    }

    private void adjustActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBarUtils.setColor(actionBar);
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up works like back, so it leaves through the same path, normally finishing with the
        // current result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public static void startShowProfile(Fragment fragment) {
        // An empty bundle, so the intent carries only the mode extra.
        start(fragment, MODE_SHOW_PROFILE, Bundle.EMPTY, REQUEST_SHOW_PROFILE);
    }

    public static void startWithLogin(Fragment fragment) {
        start(fragment, MODE_LOGIN, Bundle.EMPTY, REQUEST_LOGIN);
    }

    public static void startWithEditProfile(Fragment fragment) {
        // Request code 0 is non-negative, so a result is still delivered to the fragment.
        start(fragment, MODE_EDIT_PROFILE, Bundle.EMPTY, 0);
    }

    /**
     * Variant that delivers the result to an activity instead of a fragment.
     */
    private static void start(Activity activity, int mode, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, ShowUserActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(ARG_MODE, mode);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void start(Fragment fragment, int mode, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ShowUserActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(ARG_MODE, mode);
        // Started through the fragment, so the result returns to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onLoginSuccess() {
        // In the profile modes a login success does nothing.
        if (mMode == MODE_LOGIN) {
            final ProgressDialog dialog = new ProgressDialog(this);
            LoginShowProfileRequest request = new LoginShowProfileRequest(this);
            dialog.setIndeterminate(true);
            dialog.setMessage(getText(R.string.loading_user_profile));
            dialog.show();
            // On failure or no network the base listener handles the error and the dialog is
            // dismissed, but the activity stays open with RESULT_CANCELED.
            getSpiceManager().execute(request, new BaseErrorRequestListener<RealmUser>(this) {
                @Override
                public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                    super.onRequestFailure(statusCode, errorResponse);
                    dialog.dismiss();
                }

                @Override
                public void onNoNetwork() {
                    super.onNoNetwork();
                    dialog.dismiss();
                }

                @Override
                public void onRequestSuccess(RealmUser loginUser) {
                    dialog.dismiss();
                    // RESULT_OK is set only after the profile has loaded, so the caller sees
                    // success only when user data is available.
                    ShowUserActivity.this.setResult(RESULT_OK);
                    ShowUserActivity.this.finish();
                }
            });
        }
    }

}
