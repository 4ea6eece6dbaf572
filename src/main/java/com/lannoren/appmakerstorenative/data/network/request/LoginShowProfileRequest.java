/*
 * Fetches the logged-in end user's profile and, when one comes back, refreshes the locally stored
 * user through RealmUser.updateUser before returning it.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class LoginShowProfileRequest extends RetrofitSpiceRequest<RealmUser, LannorenApi> {

    private String apiVersion;
    private String appUid;

    public LoginShowProfileRequest(Context context) {
        super(RealmUser.class, LannorenApi.class);

        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
    }

    @Override
    public RealmUser loadDataFromNetwork() throws Exception {
        RealmUser realmUser = getService().getLoginUserItem(apiVersion, appUid);

        // A null reply is returned as is, without touching local storage. Unlike the login
        // request, the retry policy is not changed here.
        if(realmUser != null) {
            RealmUser.updateUser(realmUser);
        }
        return realmUser;
    }
}
