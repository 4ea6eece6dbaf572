/*
 * Asks the server for the current user's profile through a RoboSpice manager supplied by the
 * caller. The callback shows a failure as an error toast only while a connection exists, so
 * offline failures stay silent. The success callback does nothing, so any effect of a successful
 * fetch rests with the request itself. The context is cast to Activity on failure, so it must be
 * an Activity.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.app.Activity;
import android.content.Context;

import com.lannoren.appmakerstorenative.data.network.request.LoginShowProfileRequest;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class LoginUpdateUserInfo {
    private SpiceManager spiceManager;
    private final Context context;

    public LoginUpdateUserInfo(Context context, SpiceManager spiceManager) {
        this.context = context;
        this.spiceManager = spiceManager;
    }

    public void updateUserFromServer() {
        LoginShowProfileRequest request = new LoginShowProfileRequest(context);
        // The request runs on the caller's SpiceManager, which must be started for the callback to
        // be delivered.
        spiceManager.execute(request, loginUserRequestListener);
    }

    private RequestListener<RealmUser> loginUserRequestListener = new RequestListener<RealmUser>() {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            if (CheckInternetConnection.isConnected((Activity) context)) {
                Toaster.showError((Activity) context, spiceException.getMessage());
            }
        }

        @Override
        public void onRequestSuccess(RealmUser user) {
        }
    };
}
