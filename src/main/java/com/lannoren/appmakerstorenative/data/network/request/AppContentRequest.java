/*
 * Refreshes the whole app state in a fixed order. It fetches the app status, then tries to attach
 * credentials and publish data, saves the status through the content manager, and finally fetches
 * and saves the app content. The credentials and publish-data calls may fail without stopping the
 * request. A failure in the status call or the content call ends the request. Both saves use one
 * Realm instance, which is closed even when an exception is thrown.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.app.Activity;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.AppCredentials;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.realm.AppPublishData;
import com.lannoren.appmakerstorenative.data.realm.RealmAppContent;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.managers.RealmContentManager;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

import retrofit.RetrofitError;

public class AppContentRequest extends RetrofitSpiceRequest<RealmAppContent, LannorenApi> {
    private Activity context;
    private String apiVersion;
    private String appUid;

    public AppContentRequest(Activity context) {
        super(RealmAppContent.class, LannorenApi.class);
        this.context = context;
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
    }

    @Override
    public RealmAppContent loadDataFromNetwork() {
        setRetryPolicy(null);
        // The status is fetched first because the publish-data step below attaches its result to
        // this object.
        RealmAppStatus appStatusSettings = getService().getAppStatusRequest(apiVersion, appUid);
        // Only a RetrofitError from this call is caught and logged. The request then goes on
        // without new credentials.
        try {
            AppCredentials appCredentials = getService().getAppCredentials(apiVersion, appUid);
            AppCredentials.update(appCredentials);
        } catch (RetrofitError er) {
            er.printStackTrace();
        }
        // If the publish data cannot be fetched, the status is still saved, just without publish
        // data attached.
        try {
            AppPublishData appPublishData = getService().getAppPublishData(apiVersion, appUid);
            appStatusSettings.setAppPublishData(appPublishData);
        } catch (RetrofitError er) {
            er.printStackTrace();
        }

        // Status and content are written through the same Realm instance. The finally block closes
        // it on every path out of this method.
        RealmContentManager contentManager = RealmContentManager.getInstance();
        Realm realm = Realm.getDefaultInstance();
        try {
            contentManager.updateAppStatus(realm, appStatusSettings);
            // An Android id is sent only for users who are not authorized. An authorized user's
            // content request carries a null id.
            String androidId = null;
            if (!UserToken.isAuthorized()) {
                androidId = AndroidIdDeviceParameter.generateAndroidId(context);
            }
            // The last argument is always the literal string "[]".
            RealmAppContent appContent = getService().getAppContent(apiVersion, appUid, androidId, "[]");
            contentManager.updateAppContent(realm, appContent);
            return appContent;
        } finally {
            realm.close();
        }
    }
}
