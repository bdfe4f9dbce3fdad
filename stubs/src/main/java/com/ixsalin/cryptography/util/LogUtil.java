// Stand-in for the crypto SDK's LogUtil: tagged logging to android.util.Log.
package com.ixsalin.cryptography.util;

import android.util.Log;

public final class LogUtil {
    private static final String PREFIX = "Crypto.";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
