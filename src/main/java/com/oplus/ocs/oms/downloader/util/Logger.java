/*
 * Thin wrappers over android.util.Log that prefix every tag with "OMS." and pass every message
 * through format first.
 */
package com.oplus.ocs.oms.downloader.util;

import android.util.Log;

/**
 * Log helpers that prefix each tag with "OMS."
 */
public abstract class Logger {

    public static void debug(String tag, String message, Object... args) {
        Log.d("OMS." + tag, format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e("OMS." + tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i("OMS." + tag, format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w("OMS." + tag, format(message, args));
    }

    /**
     * String.format runs only when arguments are given, so a message containing "%" with no
     * arguments is logged as is; a null message becomes an empty string.
     */
    public static String format(String message, Object... args) {
        if (args != null && args.length != 0) {
            message = String.format(message, args);
        }

        return message != null ? message : "";
    }
}
