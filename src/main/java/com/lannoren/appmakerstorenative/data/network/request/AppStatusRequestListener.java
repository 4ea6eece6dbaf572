/*
 * Handles the result of an app-status request by choosing the first screen to show in the
 * activity's container. A protected app with no stored user token opens the login fragment. Every
 * other successful result opens the gadget list. Any failure only shows a short error toast.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.fragments.GadgetListFragment;
import com.lannoren.appmakerstorenative.fragments.login.LoginFragment;
import com.lannoren.appmakerstorenative.utils.Toaster;

public final class AppStatusRequestListener extends BaseErrorRequestListener<RealmAppStatus> {
    private Activity mActivity;
    private FragmentManager fragmentManager;

    public AppStatusRequestListener(Activity mainActivity, FragmentManager fragmentManager) {
        super(mainActivity);
        this.mActivity = mainActivity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * The error code and error response are ignored, so every failure shows the same message.
     */
    @Override
    public void onRequestFailure(final int errorCode, final ErrorResponse errorResponse) {
        Toaster.showShort(mActivity, R.string.error_request_error);
    }

    /**
     * The token is read from UserToken at the moment the result arrives, not when the request was
     * made.
     */
    @Override
    public void onRequestSuccess(final RealmAppStatus statusResponse) {
        String token = UserToken.getStaticToken();

        // Both conditions must hold to force login. A protected app with a token, or an
        // unprotected app, goes straight to the gadget list.
        if (statusResponse.isProtection() && TextUtils.isEmpty(token)) {
            showLoginFragment();
        } else {
            showGadgetListFragment();
        }
    }

    /**
     * The login fragment receives the gadget list fragment's canonical class name and a null
     * second argument.
     */
    private void showLoginFragment() {
        fragmentManager.beginTransaction()
                .replace(R.id.container, LoginFragment.newInstance(GadgetListFragment.class.getCanonicalName(), null))
                .commit();
    }

    private void showGadgetListFragment() {
        fragmentManager.beginTransaction().replace(R.id.container, GadgetListFragment.newInstance()).commit();
    }
}
