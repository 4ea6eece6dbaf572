package com.lannoren.appmakerstorenative.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * Only checks; asking the user is left to the caller. A null context has no permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        // Permissions belong to the app, so any of its contexts gives the same answer.
        return context != null
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
