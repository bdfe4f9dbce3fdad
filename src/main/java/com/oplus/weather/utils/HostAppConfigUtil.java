package com.oplus.weather.utils;

/**
 * Server addresses for Host. The app keeps them in an encoded form that is not decoded here,
 * so every address is empty and requests to the weather servers do not go out.
 */
public class HostAppConfigUtil {
    private static final String TAG = "HostAppConfigUtil";

    public static String getString(String encoded) {
        DebugLog.d(TAG, "getString: address not available");
        return "";
    }
}
