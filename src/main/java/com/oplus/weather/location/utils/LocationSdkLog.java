/*
 * Writes log messages to Android's Log at a chosen priority, filtered by a shared static level
 * threshold and an exp flag. Each public method checks sLevel, either prefixes the caller's tag
 * with "Weather_Location_" or uses a fixed default tag, and can append a throwable's stack trace.
 * It then hands off to log, which splits the text into pieces of at most 4000 characters. Until
 * init runs the threshold stays at INFO, so debug calls are dropped.
 */
package com.oplus.weather.location.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

/*
 * LocationSdk logging to the local console; long messages are split into chunks.
 */
@SuppressLint("LintError")
public class LocationSdkLog {
    private static final String LOG_TAG = "Weather_Location_";
    /**
     * Longest piece handed to one Log call; longer messages are split into consecutive chunks of
     * this size.
     */
    private static final int MAX_LOG_SIZE = 4000;
    private static final String TAG = LOG_TAG + "DebugLog";

    private static boolean sIsExp = false;
    /**
     * Minimum priority that is emitted; it starts at INFO and only init changes it, lowering it to
     * DEBUG.
     */
    private static int sLevel = Log.INFO;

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

    /**
     * Debug logging that is skipped entirely when the exp flag is set, even if the level would
     * allow it.
     */
    public static void ds(String tag, String msg) {
        if (!sIsExp) {
            d(tag, msg);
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

    public static void w(String tag, String msg, Throwable throwable) {
        if (sLevel <= Log.WARN) {
            // The stack trace is appended straight after the message with no separator.
            log(Log.WARN, LOG_TAG + tag, msg + Log.getStackTraceString(throwable));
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

    public static void e(String msg, Throwable throwable) {
        if (sLevel <= Log.ERROR) {
            log(Log.ERROR, TAG, msg + Log.getStackTraceString(throwable));
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (sLevel <= Log.ERROR) {
            log(Log.ERROR, LOG_TAG + tag, msg + Log.getStackTraceString(throwable));
        }
    }

    private static void log(int priority, String tag, String message) {
        // A null or empty message is not logged as given; a warning under the default tag is
        // written instead.
        if (TextUtils.isEmpty(message)) {
            Log.w(TAG, "log# invalid msg:" + message);
            return;
        }

        ArrayList<String> msgList = new ArrayList<>();
        int length = message.length();
        int max = MAX_LOG_SIZE;
        // The loop runs (length - 1) / 4000 + 1 times; for example 9000 characters give the chunks
        // [0,4000), [4000,8000) and [8000,9000), while exactly 4000 characters give one chunk.
        for (int i = 0; i <= ((length - 1) / max); i++) {
            int start = i * max;
            int end = (i + 1) * max;
            end = end > message.length() ? message.length() : end;
            msgList.add(message.substring(start, end));
        }
        switch (priority) {
            case Log.DEBUG:
                msgList.forEach(logStr -> Log.d(tag, logStr));
                break;
            case Log.INFO:
                msgList.forEach(logStr -> Log.i(tag, logStr));
                break;
            case Log.WARN:
                msgList.forEach(logStr -> Log.w(tag, logStr));
                break;
            case Log.ERROR:
                msgList.forEach(logStr -> Log.e(tag, logStr));
                break;
            // VERBOSE and any priority not listed above are written at verbose.
            default:
                msgList.forEach(logStr -> Log.v(tag, logStr));
                break;
        }
    }

    public static void init(boolean isDebug, boolean isExp) {
        // A false isDebug leaves the current level unchanged rather than resetting it to INFO.
        if (isDebug) {
            sLevel = Log.DEBUG;
        }
        sIsExp = isExp;
    }

    @VisibleForTesting
    public static int level() {
        return sLevel;
    }

    public static boolean isExp() {
        return sIsExp;
    }
}
