// Stand-in for the Facebook SDK's FacebookSdk: keeps the application id; initializing reads it
// from the manifest's com.facebook.sdk.ApplicationId when none was set.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {

    public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static volatile String sApplicationId;
    private static volatile boolean sInitialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (sInitialized) {
            return;
        }
        if (sApplicationId == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object id = info.metaData.get(APPLICATION_ID_PROPERTY);
                    sApplicationId = id != null ? id.toString() : null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no manifest id
            }
        }
        if (sApplicationId == null) {
            // Without an application id, the Facebook SDK throws FacebookException; this stub
            // throws IllegalStateException instead.
            throw new IllegalStateException("A Facebook application id must be set before initializing the SDK.");
        }
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }
}
