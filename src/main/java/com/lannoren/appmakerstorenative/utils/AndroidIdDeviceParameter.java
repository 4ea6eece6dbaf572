package com.lannoren.appmakerstorenative.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent to the backend, which identifies anonymous users by it (stamps, bookings,
 * events, push registration).
 */
public class AndroidIdDeviceParameter {

    private static final String PREFS_NAME = "device_id";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * The id that many devices of one old Android release share, so it identifies nobody.
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * Settings.Secure.ANDROID_ID; when the device has none (or the shared broken one) a random id
     * is made once and kept in preferences, so every call answers the same.
     */
    public static String generateAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // An empty id counts as none.
        if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Locked so two first callers in this process don't each make and store a different id.
        synchronized (AndroidIdDeviceParameter.class) {
            String deviceId = prefs.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                // A UUID's 32 hex digits without dashes, cut to 16, the length of a regular
                // ANDROID_ID.
                deviceId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                // apply writes in the background. Later reads in this process already see the new
                // value.
                prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
            }
            return deviceId;
        }
    }
}
