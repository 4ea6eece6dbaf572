package com.lannoren.appmakerstorenative;

public final class BuildConfig {
    public static final String API_DOMAIN = "https://apps.builder.example";
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.apps.appDemoClientMobile";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "appDemoClientMobile";
    public static final int VERSION_CODE = 133;
    public static final String VERSION_NAME = "1.0";
}
