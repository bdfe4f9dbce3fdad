package com.google.android.play.core.a;

// Build information of this library: package name, build type, version code, version name, debug flag.
public final class BuildConfig {
    /**
     * Version code 10003 goes with version name 1.0.3; change both together.
     */
    public static final String APPLICATION_ID = "com.google.android.play.core";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 10003;
    public static final String VERSION_NAME = "1.0.3";
    public static final boolean DEBUG = false;
}
