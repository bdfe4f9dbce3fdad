package com.google.android.play.core.a;

// Build information of this library: package name, build type, version code, version name, debug flag.
public final class a {
    /**
     * Version code 10003 goes with version name 1.0.3; change both together.
     */
    public static final String b = "com.google.android.play.core";
    public static final String c = "release";
    public static final int d = 10003;
    public static final String e = "1.0.3";
    public static final boolean a = false;
}
