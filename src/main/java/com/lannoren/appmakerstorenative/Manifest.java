package com.lannoren.appmakerstorenative;

/**
 * Exposes one permission name constant, C2D_MESSAGE, nested under Manifest.permission for code
 * references.
 */
public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.example.apps.appDemoMobile.permission.C2D_MESSAGE";
    }
}
