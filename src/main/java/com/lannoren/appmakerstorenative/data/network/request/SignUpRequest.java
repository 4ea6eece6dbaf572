/*
 * Registers a new end user from a SignUpModel. On success it saves the returned token and user
 * data before handing the RealmUser back to the listener.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.entity.login.SignUpModel;
import com.lannoren.appmakerstorenative.data.network.BaseRetrofitSpiceRequest;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;

public class SignUpRequest extends BaseRetrofitSpiceRequest<RealmUser> {

    private SignUpModel signUpModel;

    public SignUpRequest(Context context, SignUpModel signUpModel) {
        super(context, RealmUser.class);
        this.signUpModel = signUpModel;
    }

    @Override
    public RealmUser loadDataFromNetwork() throws Exception {
        //не перезапускаем при ошибке
        setRetryPolicy(null);


        // If this call throws, neither the token nor the user record is written, because the saves
        // below are only reached after a response.
        RealmUser realmUser = getService().endUserSignUp(getApiVersion(), getAppUid(), signUpModel);


        //сохраняем токен
        UserToken.saveUserToken(realmUser.getToken());
        //сохраняем данные пользователя
        RealmUser.updateUser(realmUser);

        // The same object that was just stored is returned, including the server's token.
        return realmUser;
    }
}
