/*
 * Logs an end user in through the backend and stores the returned user locally. Before sending, it
 * attaches the device's push registration id and an Android id to the login model. It then passes
 * the server's RealmUser to RealmUser.updateUser and returns that same object.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.login.AndroidDevice;
import com.lannoren.appmakerstorenative.data.entity.login.LoginModel;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.gcm.DeviceRegister;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class EndUserLoginRequest extends RetrofitSpiceRequest<RealmUser, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private LoginModel loginModel;
    private Context context;

    public EndUserLoginRequest(Context context, LoginModel loginModel) {
        super(RealmUser.class, LannorenApi.class);

        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.loginModel = loginModel;
        this.context = context;
    }

    @Override
    public RealmUser loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);

        String registrationId = DeviceRegister.getRegistrationId(context);
        String deviceId = AndroidIdDeviceParameter.generateAndroidId(context);

        // Device data is attached only when both strings are non-empty. If either is null or
        // empty, the login model is sent as the caller built it, so any device already set on it
        // stays.
        if (!TextUtils.isEmpty(registrationId) && !TextUtils.isEmpty(deviceId)) {
            loginModel.setAndroidDevice(new AndroidDevice(registrationId, deviceId));
        }

        // Retries are turned off above, so a rejected login fails once and updateUser is never
        // reached.
        RealmUser result = getService().endUserLogin(apiVersion, appUid, loginModel);
        RealmUser.updateUser(result);
        return result;
    }
}
