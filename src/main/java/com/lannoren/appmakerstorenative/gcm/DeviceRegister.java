/*
 * Keeps the push registration token in shared preferences and registers it with the app's backend.
 * registerInBackground starts RegistrationIntentService, which obtains the token and calls
 * registerWithServer. Only on success does it call storeRegistrationId. Later, getRegistrationId
 * returns the stored token only while the app's version code matches the one saved with it, so
 * after a version change it returns "".
 */
package com.lannoren.appmakerstorenative.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lannoren.appmakerstorenative.AMSApplication;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.rpc.JsonRpcRequest;
import com.lannoren.appmakerstorenative.data.entity.rpc.JsonRpcResponse;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceRegister {

    public static final String SERVICE_URL = "https://push.service.example";
    private static final String REGISTER_PATH = SERVICE_URL + "/pm_api/gcm_registration";
    public static final int REGISTRATION_TIMEOUT = 3 * 1000;
    private static final String TAG = "DeviceRegister";
    private static final String UNREGISTER_PATH = SERVICE_URL + "/pm_api/gcm_registration";

    public static final String STATUS_EXTRA = "Status";
    public static final int UNREGISTERED_STATUS = 3;
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Any exception from the request counts as failure. The response itself is not inspected, so
     * true means only that the call completed without throwing.
     */
    static boolean registerWithServer(Context context, String deviceRegistrationID) {
        boolean isRegistered = true;
        try {
            makeRequest(context, deviceRegistrationID);
            Log.d(TAG, "registerWithServer null resp: ");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w(TAG, "Registration error " + ex.getMessage());
            isRegistered = false;
        }
        return isRegistered;
    }

    public static String getRegistrationId(Context context) {
        SharedPreferences settings = Prefs.get(context);
        String registrationId = settings.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty() == true) {
            Log.i(TAG, "Registration not found.");
            return "";
        }

        // A token saved without a version reads as Integer.MIN_VALUE here. It is treated as stale
        // unless the current version code equals that value.
        int registeredVersion = settings.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);

        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * The app's own package is not expected to be missing, so NameNotFoundException is turned into
     * an unchecked exception instead of being declared.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static void registerInBackground(Context context) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        context.startService(intent);
    }

    /**
     * Saves the token together with the current version code, which getRegistrationId compares
     * against. apply writes to disk asynchronously.
     */
    static void storeRegistrationId(Context context, String registrationId) {
        SharedPreferences prefs = Prefs.get(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, registrationId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }

    /**
     * Builds a JSON-RPC "register" call carrying the token, the app's api_key string as viewuid,
     * and the device id as udid when one is produced. The request id is the hash of a random UUID,
     * an int that may be negative.
     */
    private static JsonRpcResponse makeRequest(Context context, String deviceRegistrationID) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("registration_id", deviceRegistrationID);
        params.put("viewuid", context.getString(R.string.api_key));

        String deviceId = AndroidIdDeviceParameter.generateAndroidId(context);
        if(deviceId != null) {
            params.put("udid", deviceId);
        }

        LannorenApi api = AMSApplication.Companion.get(context).getApiComponent().getApi();

        JsonRpcRequest req = new JsonRpcRequest("register");
        req.setId(UUID.randomUUID().hashCode());
        req.setParams(params);

        return api.registerForPushes(req);
    }
}
