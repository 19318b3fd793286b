package com.garlanix.music.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.garlanix.music.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    // Fields from build type: release
    public static final String API_URL = "http://api-cn.example/";
    public static final String API_URL_INTER = "http://api-intl.example/";
    public static final boolean IS_LOG_NETWORK = true;
}
