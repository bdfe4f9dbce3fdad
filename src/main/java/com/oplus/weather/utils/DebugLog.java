/*
 * Logging front end: every public method funnels into log(), which splits the message into chunks
 * of at most 4000 characters. printLog then writes each chunk to the Android log when the level
 * passes the threshold sLevel, and to HLogManager whenever the caller's flag is set. The static
 * block reads two system properties once at class load. Unless either one is "true", it raises the
 * threshold to INFO and clears development mode. Overloads that take a tag prefix it with
 * "Weather_", and those without one use the fixed TAG.
 */
package com.oplus.weather.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.oplus.weather.common.osdk.SystemPropNativeUtils;
import com.oplus.weather.hlog.HLogManager;
import com.oplus.weather.plugin.feature.AppFeature;

import java.util.ArrayList;
import java.util.List;

public class DebugLog {
    private static final String TAG = "Weather_DebugLog";
    private static final String LOG_TAG = "Weather_";
    /**
     * Android-log threshold: a chunk reaches logcat only when its level is at or above this value.
     * It is VERBOSE by default and is raised to INFO by the static block unless either property
     * reads true.
     */
    private static int sLevel = Log.VERBOSE;
    /**
     * True only if either property read back as "true"; otherwise the static block sets it false.
     */
    private static boolean sIsDevolopMode = true;
    private static boolean isJunitTest = false;
    /**
     * Maximum number of characters per emitted line; longer messages are split.
     */
    private static final int MAX_LOG_SIZE = 4000;

    static {
        // Both strings start empty, so a failed read counts as not "true" and leads to the INFO
        // threshold.
        String panic = "";
        String enable = "";
        try {
            panic = SystemPropNativeUtils.get("persist.sys.assert.panic", "");
            enable = SystemPropNativeUtils.get("persist.sys.assert.enable", "");
        } catch(Exception | NoClassDefFoundError | NoSuchMethodError | NoSuchFieldError e) {
            // Linkage errors are caught as well as exceptions, so a missing or mismatched native
            // helper cannot fail class initialization. sLevel is still VERBOSE at this point
            // because field initializers run before this block, so this error is printed.
            e(LOG_TAG, "Exception", e);
        }

        // The comparison ignores case: "TRUE" or "True" in either property keeps VERBOSE and
        // development mode, while anything else, including empty, drops to INFO.
        if (!("true".equalsIgnoreCase(panic) || "true".equalsIgnoreCase(enable))) {
            sLevel = Log.INFO;
            sIsDevolopMode = false;
        }

    }

    /**
     * For example, v("Net", m) logs under "Weather_Net".
     */
    public static void v(String tag, String msg) {
        log(Log.VERBOSE, LOG_TAG + tag, msg, false);
    }

    /**
     * When the leading boolean is true, each chunk is also copied to HLogManager.
     */
    public static void v(boolean isPrintLogToHLog, String tag, String msg) {
        log(Log.VERBOSE, LOG_TAG + tag, msg, isPrintLogToHLog);
    }

    public static void v(String msg) {
        log(Log.VERBOSE, TAG, msg, false);
    }

    public static void v(boolean isPrintLogToHLog, String msg) {
        log(Log.VERBOSE, TAG, msg, isPrintLogToHLog);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, LOG_TAG + tag, msg, false);
    }

    public static void d(boolean isPrintLogToHLog, String tag, String msg) {
        log(Log.DEBUG, LOG_TAG + tag, msg, isPrintLogToHLog);
    }

    /**
     * The call is skipped entirely, for logcat and HLog alike, when AppFeature.isExpVersion is
     * true.
     */
    public static void ds(String tag, String msg) {
        if (!AppFeature.isExpVersion) {
            d(tag, msg);
        }
    }

    public static void ds(boolean isPrintLogToHLog, String tag, String msg) {
        if (!AppFeature.isExpVersion) {
            d(isPrintLogToHLog, tag, msg);
        }
    }
    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg, false);
    }

    public static void d(boolean isPrintLogToHLog, String msg) {
        log(Log.DEBUG, TAG, msg, isPrintLogToHLog);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, LOG_TAG + tag, msg, false);
    }

    public static void i(boolean isPrintLogToHLog, String tag, String msg) {
        log(Log.INFO, LOG_TAG + tag, msg, isPrintLogToHLog);
    }


    public static void i(String msg) {
        log(Log.INFO, TAG, msg, false);
    }

    public static void i(boolean isPrintLogToHLog, String msg) {
        log(Log.INFO, TAG, msg, isPrintLogToHLog);
    }

    /**
     * The stack trace is appended directly after msg with no separator. The combined text is then
     * split like any other message.
     */
    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, LOG_TAG + tag, msg + Log.getStackTraceString(tr), false);
    }

    public static void w(boolean isPrintLogToHLog, String tag, String msg, Throwable tr) {
        log(Log.WARN, LOG_TAG + tag, msg + Log.getStackTraceString(tr), isPrintLogToHLog);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, LOG_TAG + tag, msg, false);
    }

    public static void w(boolean isPrintLogToHLog, String tag, String msg) {
        log(Log.WARN, LOG_TAG + tag, msg, isPrintLogToHLog);
    }

    public static void w(String msg) {
        log(Log.WARN, TAG, msg, false);
    }

    public static void w(boolean isPrintLogToHLog, String msg) {
        log(Log.WARN, TAG, msg, isPrintLogToHLog);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, LOG_TAG + tag, msg, false);
    }

    public static void e(boolean isPrintLogToHLog, String tag, String msg) {
        log(Log.ERROR, LOG_TAG + tag, msg, isPrintLogToHLog);
    }

    public static void es(String tag, String msg) {
        if (!AppFeature.isExpVersion) {
            e(tag, msg);
        }
    }

    public static void es(boolean isPrintLogToHLog, String tag, String msg) {
        if (!AppFeature.isExpVersion) {
            e(isPrintLogToHLog, tag, msg);
        }
    }

    public static void e(String msg) {
        log(Log.ERROR, TAG, msg, false);
    }

    public static void e(boolean isPrintLogToHLog, String msg) {
        log(Log.ERROR, TAG, msg, isPrintLogToHLog);
    }

    public static void e(String msg, Throwable tr) {
        log(Log.ERROR, TAG, msg + Log.getStackTraceString(tr), false);
    }

    public static void e(boolean isPrintLogToHLog, String msg, Throwable tr) {
        log(Log.ERROR, TAG, msg + Log.getStackTraceString(tr), isPrintLogToHLog);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, LOG_TAG + tag, msg + Log.getStackTraceString(tr), false);
    }

    public static void e(boolean isPrintLogToHLog, String tag, String msg, Throwable tr) {
        log(Log.ERROR, LOG_TAG + tag, msg + Log.getStackTraceString(tr), isPrintLogToHLog);
    }

    /**
     * Writing to logcat is gated by sLevel, while the HLog copy depends only on isPrintLogToHLog.
     * So with sLevel at INFO, a DEBUG message with the flag set still reaches HLog but not logcat.
     */
    private static void printLog(List<String> limitedLogList, int level, String tag, String msg, boolean isPrintLogToHLog) {
        switch (level) {
            case Log.DEBUG:
                limitedLogList.forEach(m -> {
                    if (sLevel <= Log.DEBUG) {
                        Log.d(tag, m);
                    }
                    if (isPrintLogToHLog) {
                        HLogManager.d(tag, m);
                    }
                });
                break;
            case Log.INFO:
                limitedLogList.forEach(m -> {
                    if (sLevel <= Log.INFO) {
                        Log.i(tag, m);
                    }
                    if (isPrintLogToHLog) {
                        HLogManager.i(tag, m);
                    }
                });
                break;

            case Log.WARN:
                limitedLogList.forEach(m -> {
                    if (sLevel <= Log.WARN) {
                        Log.w(tag, m);
                    }
                    if (isPrintLogToHLog) {
                        HLogManager.w(tag, m);
                    }
                });
                break;

            case Log.ERROR:
                limitedLogList.forEach(m -> {
                    if (sLevel <= Log.ERROR) {
                        Log.e(tag, m);
                    }
                    if (isPrintLogToHLog) {
                        HLogManager.e(tag, m);
                    }
                });
                break;

            // VERBOSE, and any level not matched above, ends up here and is logged as verbose.
            default:
                limitedLogList.forEach(m -> {
                    if (sLevel <= Log.VERBOSE) {
                        Log.v(tag, m);
                    }
                    if (isPrintLogToHLog) {
                        HLogManager.v(tag, m);
                    }
                });
                break;
        }


    }

    // Splits long messages into chunks of at most MAX_LOG_SIZE characters
    private static void log(int level, String tag, String msg, boolean isPrintLogToHLog) {
        // Null or empty messages are rejected with a direct Log.w, which bypasses both sLevel and
        // HLog.
        if (TextUtils.isEmpty(msg)) {
            Log.w(TAG, "log# invalid msg:" + msg);
            return;
        }
        List<String> limitedLogList = new ArrayList<>();
        int msgSize = msg.length();
        // For 9000 characters: (9000 - 1) / 4000 = 2, so the loop runs 3 times, giving [0,4000),
        // [4000,8000) and [8000,9000).
        int moreMaxLogSize = (msgSize - 1) / MAX_LOG_SIZE;
        // Because msg is non-empty, moreMaxLogSize is at least 0. Exactly 4000 characters give 0
        // and one chunk; 4001 give 1 and a second chunk of length 1.
        for (int index = 0; index <= moreMaxLogSize; ++index) {
            int msgStartIndex = index * MAX_LOG_SIZE;
            int msgEndIndex = msgStartIndex + MAX_LOG_SIZE;
            // The last chunk is clamped to the end of the string, so substring never reads past
            // msg.length().
            if (msgEndIndex > msgSize) {
                msgEndIndex = msgSize;
            }
            String splitOverMaxLogString =
                    msg.substring(msgStartIndex, msgEndIndex);
            limitedLogList.add(splitOverMaxLogString);
        }
        printLog(limitedLogList, level, tag, msg, isPrintLogToHLog);
    }

    /**
     * Reflects the properties as read once at class load; later changes to them are not seen.
     */
    public static boolean isDevelopMode() {
        return sIsDevolopMode;
    }

    public static boolean isJunitTest() {
        return isJunitTest;
    }

    /**
     * A plain static flag, false until set; isJunitTest returns the last value written.
     */
    @VisibleForTesting
    public static void setJunitTest(boolean junitTest) {
        isJunitTest = junitTest;
    }
}
