/*
 * Asks the server to start password recovery for an email. The body {"end_user": {"email": ...}}
 * is built in the constructor and sent with the API version and app key supplied by
 * BaseRetrofitSpiceRequest.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.network.BaseRetrofitSpiceRequest;
import com.google.gson.JsonObject;

/**
 * Запрос на восстановление пароля
 */
public class RestorePasswordRequest extends BaseRetrofitSpiceRequest<Void> {

    /**
     * Initialized with the field, so it already exists when the constructor adds end_user to it.
     */
    private JsonObject body = new JsonObject();

    public RestorePasswordRequest(Context context, String email) {
        super(context, Void.class);

        JsonObject restoreEmailObj= new JsonObject();
        restoreEmailObj.addProperty("email", email);
        body.add("end_user", restoreEmailObj);
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        //не перезапускаем при ошибке
        setRetryPolicy(null);
        return getService().restorePassword(getApiVersion(), getAppUid(), body);
    }
}
