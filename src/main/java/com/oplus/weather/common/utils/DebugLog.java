/*
 * Static logging helper that prefixes every tag with Weather_, drops messages below a level fixed
 * when the class loads, and splits long messages into pieces of at most 4000 characters before
 * passing them to android.util.Log. Overloads without a tag log under Weather_DebugLog. The static
 * block reads two persist.sys.assert properties to set the develop-mode flag that isDevelopMode
 * reports.
 */
package com.oplus.weather.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.oplus.weather.common.osdk.SystemPropNativeUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugLog {

    private static final String LOG_TAG = "Weather_";
    private static final String TAG = LOG_TAG + "DebugLog";
    private static final int MAX_LOG_SIZE = 4000;

    /**
     * Whether the device is in develop mode (assert properties enabled).
     */
    private static boolean sIsDevolopMode = true;

    /**
     * Lowest priority that is printed; each method compares it with its own level, relying on
     * Log.VERBOSE < DEBUG < INFO < WARN < ERROR.
     */
    private static int sLevel = Log.VERBOSE;

    static {
        // action : check releasing version or not
        String panic_assert = "";
        String enable_assert = "";
        try {
            // A failed property read, including missing native classes or members, leaves both
            // values empty, so the device counts as not in develop mode.
            panic_assert = SystemPropNativeUtils.get("persist.sys.assert.panic", "");
            enable_assert = SystemPropNativeUtils.get("persist.sys.assert.enable", "");
        } catch (Exception | NoClassDefFoundError | NoSuchMethodError | NoSuchFieldError e){
            // This runs during class initialization while sLevel still holds VERBOSE, so the error
            // is printed.
            DebugLog.e(LOG_TAG, "Exception", e);
        }
        if ("true".equalsIgnoreCase(panic_assert)
                || "true".equalsIgnoreCase(enable_assert))
            sLevel = Log.VERBOSE;
        else {
            sLevel = Log.INFO;
            sIsDevolopMode = false;
        }
        // This last assignment decides the level in every case, so verbose calls print nothing and
        // debug and above are printed whatever the properties say.
        sLevel = Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        if (sLevel <= Log.VERBOSE) {
            log(Log.VERBOSE, LOG_TAG + tag, msg);
        }
    }

    public static void v(String msg) {
        if (sLevel <= Log.VERBOSE) {
            log(Log.VERBOSE, TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sLevel <= Log.DEBUG) {
            log(Log.DEBUG, LOG_TAG + tag, msg);
        }
    }

    public static void d(String msg) {
        if (sLevel <= Log.DEBUG) {
            log(Log.DEBUG, TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sLevel <= Log.INFO) {
            log(Log.INFO, LOG_TAG + tag, msg);
        }

    }

    public static void i(String msg) {
        if (sLevel <= Log.INFO) {
            log(Log.INFO, TAG, msg);
        }

    }

    public static void w(String tag, String msg, Throwable e) {
        if (sLevel <= Log.WARN) {
            // The stack trace is appended directly after msg with no separator between them.
            String message = msg + Log.getStackTraceString(e);
            log(Log.WARN, LOG_TAG + tag, message);
        }
    }

    public static void w(String tag, String msg) {
        if (sLevel <= Log.WARN) {
            log(Log.WARN, LOG_TAG + tag, msg);
        }

    }

    public static void w(String msg) {
        if (sLevel <= Log.WARN) {
            log(Log.WARN, TAG, msg);
        }

    }

    public static void e(String tag, String msg) {
        if (sLevel <= Log.ERROR) {
            log(Log.ERROR, LOG_TAG + tag, msg);
        }
    }

    public static void e(String msg) {
        if (sLevel <= Log.ERROR) {
            log(Log.ERROR, TAG, msg);
        }
    }

    public static void e(String msg, Throwable e) {
        if (sLevel <= Log.ERROR) {
            String message = msg + Log.getStackTraceString(e);
            log(Log.ERROR, TAG, message);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (sLevel <= Log.ERROR) {
            String message = msg + Log.getStackTraceString(e);
            log(Log.ERROR, LOG_TAG + tag, message);
        }
    }

    /**
     * <p>
     * Prints the message split into chunks of at most MAX_LOG_SIZE characters.
     * </p>
     *
     * @param level Print level
     * @param tag   Tag
     * @param msg   Message
     */
    private static void log(int level, String tag, String msg) {
        // Null or empty messages are not printed; a warning under Weather_DebugLog is written in
        // their place.
        if (TextUtils.isEmpty(msg)) {
            Log.w(TAG, "log# invalid msg:" + msg);
            return;
        }
        List<String> infoList = new ArrayList<>();
        int length = msg.length();
        // The piece count is (length - 1) / 4000 + 1: a 9000-character message gives i = 0..2 and
        // pieces 0-4000, 4000-8000 and 8000-9000.
        for (int i = 0; i <= (length - 1) / MAX_LOG_SIZE; i++) {
            int start = MAX_LOG_SIZE * i;
            int end = MAX_LOG_SIZE * (i + 1);
            if (end > length) {
                end = length;
            }
            infoList.add(msg.substring(start, end));
        }
        switch (level) {
            // An unknown level falls through to VERBOSE, so the message is still printed.
            default:
            case Log.VERBOSE:
                infoList.forEach(it -> Log.v(tag, it));
                break;

            case Log.DEBUG:
                infoList.forEach(it -> Log.d(tag, it));
                break;

            case Log.INFO:
                infoList.forEach(it -> Log.i(tag, it));
                break;

            case Log.WARN:
                infoList.forEach(it -> Log.w(tag, it));
                break;

            case Log.ERROR:
                infoList.forEach(it -> Log.e(tag, it));
                break;

        }
    }

    /**
     * Reports the flag set once in the static block; nothing assigns it afterwards.
     */
    public static boolean isDevelopMode() {
        return sIsDevolopMode;
    }
}
