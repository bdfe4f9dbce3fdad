// Stand-in for the crypto SDK's LogUtil: tagged logging through android.util.Log.
package com.ixsalin.cryptography.util;

import android.util.Log;

public final class LogUtil {
    private static final String PREFIX = "Crypto_";

    private LogUtil() {
    }

    public static void d(String tag, String message) {
        Log.d(PREFIX + tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(PREFIX + tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }
}
