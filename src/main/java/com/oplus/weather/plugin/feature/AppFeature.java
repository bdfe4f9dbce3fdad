package com.oplus.weather.plugin.feature;

/**
 * Public mutable flag, false unless some caller assigns it at runtime.
 */
public class AppFeature {
    /**
     * isExpVersion: 版本标识
     * true: exp
     */
    public static boolean isExpVersion = false;
}
