/*
 * Sends edited sign-up data to the end-user update endpoint and returns the resulting RealmUser.
 * The base request class supplies the API version and key, and retries are disabled so the update
 * runs once.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.entity.login.SignUpModel;
import com.lannoren.appmakerstorenative.data.network.BaseRetrofitSpiceRequest;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;

public class UpdateUserRequest extends BaseRetrofitSpiceRequest<RealmUser> {

    private SignUpModel signUpModel;

    public UpdateUserRequest(Context context, SignUpModel signUpModel) {
        super(context, RealmUser.class);
        this.signUpModel = signUpModel;
    }

    @Override
    public RealmUser loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);
        RealmUser realmUser = getService().endUserUpdate(
                getApiVersion(), getAppUid(), signUpModel);
        // A non-null response is passed to RealmUser.updateUser before it is returned. A null
        // response skips that step and null is returned.
        if (realmUser != null) {
            RealmUser.updateUser(realmUser);
        }
        return realmUser;
    }
}
