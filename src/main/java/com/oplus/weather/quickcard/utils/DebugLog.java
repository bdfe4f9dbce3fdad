/*
 * Static logging facade over android.util.Log. Each tag gets the Weather_Card_ prefix, and calls
 * below the minimum level in sLevel are dropped. One-argument overloads use the class's own tag,
 * and overloads taking a Throwable append its stack trace to the message. Every call goes through
 * log, which skips empty messages and splits long ones into chunks of at most 4000 characters,
 * each written as its own logcat entry.
 */
package com.oplus.weather.quickcard.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("LintError")
public class DebugLog {

    private static final String LOG_TAG = "Weather_Card_";
    private static final String TAG = LOG_TAG + "DebugLog";
    /**
     * Longest piece of a message passed to a single Log call.
     */
    private static final int MAX_LOG_SIZE = 4000;
    /**
     * Minimum level that is output. VERBOSE lets every level through; raising it to WARN, for
     * example, would silence v, d and i.
     */
    private static int sLevel = Log.VERBOSE;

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
            // The stack trace follows msg directly, with no separator.
            log(Log.WARN, LOG_TAG + tag, msg + Log.getStackTraceString(e));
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

    /**
     * Uses the class's default TAG. Passing a Throwable here selects this overload, whereas
     * e(String, String) treats its first argument as a tag.
     */
    public static void e(String msg, Throwable e) {
        if (sLevel <= Log.ERROR) {
            log(Log.ERROR, TAG, msg + Log.getStackTraceString(e));
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (sLevel <= Log.ERROR) {
            log(Log.ERROR, LOG_TAG + tag, msg + Log.getStackTraceString(e));
        }
    }


    /**
     * A null or empty msg is not logged. Instead a warning is written under the class tag,
     * bypassing sLevel.
     */
    private static void log(int level, String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            Log.w(TAG, "log# invalid msg:" + msg);
            return;
        }
        // split long messages into segments that fit the logcat line limit
        List<String> msgSegmentList = new ArrayList<>();
        int segmentSize = MAX_LOG_SIZE;
        int size = msg.length();
        // count is the index of the last segment. For 9000 chars, 8999/4000 = 2, giving ranges
        // 0-4000, 4000-8000 and 8000-9000. A 4000-char message gives 3999/4000 = 0, so one
        // segment.
        for (int i = 0, count = (size - 1) / segmentSize; i <= count; i++) {
            int start = i * segmentSize;
            int end = (i + 1) * segmentSize;
            // end is clamped to size so the last, shorter segment stays in bounds.
            msgSegmentList.add(msg.substring(start, end > size ? size : end));
        }

        // Any level not listed falls to the default branch and is logged as verbose.
        switch (level){
            case Log.VERBOSE:
            default:
                msgSegmentList.forEach(s -> Log.v(tag, s));
                break;
            case Log.DEBUG:
                msgSegmentList.forEach(s -> Log.d(tag, s));
                break;
            case Log.INFO:
                msgSegmentList.forEach(s -> Log.i(tag, s));
                break;
            case Log.WARN:
                msgSegmentList.forEach(s -> Log.w(tag, s));
                break;
            case Log.ERROR:
                msgSegmentList.forEach(s -> Log.e(tag, s));
                break;
        }
    }
}
