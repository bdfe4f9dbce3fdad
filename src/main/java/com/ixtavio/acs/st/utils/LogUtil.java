/*
 * A static facade over LogTool. `initLog` configures the base tag and the console and file levels,
 * and each level method passes its tag, message and optional throwable straight through. A
 * separate volatile flag, set only by `enableDebugLog` and read by `isAdLogOpen`, is shared across
 * threads.
 */
package com.ixtavio.acs.st.utils;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.logan.api.LogInitParams;

public abstract class LogUtil {
    private static final String TAG = "LogUtil";
    private static final String LOG_TAG_STRING = "acs_st";
    private static volatile boolean PRINT_DEBUG_LOG = false;

    public static void initLog(Context context, boolean print_debug_log) {
        // The debug argument picks one of two levels, and the same level is used for both console
        // and file output. It does not touch PRINT_DEBUG_LOG.
        int logLevel = print_debug_log ? 3 : 2;
        LogInitParams params = new LogInitParams.Builder().setBaseTag(LOG_TAG_STRING).setConsoleLogLevel(logLevel).setFileLogLevel(logLevel).setLogImplType(1).build(context);
        LogTool.init(params);
    }

    public static void enableDebugLog() {
        // The recursive call finds the flag already true and returns at once. The net effect is
        // only setting the flag, and once set it stays set.
        if (!PRINT_DEBUG_LOG) {
            PRINT_DEBUG_LOG = true;
            enableDebugLog();
        }

    }

    public static void d(String tag, String msg) {
        LogTool.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable e) {
        LogTool.d(tag, msg, e);
    }

    public static void i(String tag, String msg) {
        LogTool.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable e) {
        LogTool.i(tag, msg, e);
    }

    public static void w(String tag, String msg) {
        LogTool.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable e) {
        LogTool.w(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        LogTool.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        LogTool.e(tag, msg, e);
    }

    public static boolean isAdLogOpen() {
        return PRINT_DEBUG_LOG;
    }

}
