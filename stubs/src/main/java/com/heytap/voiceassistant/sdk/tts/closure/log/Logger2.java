// Stand-in for the read-aloud (TTS) SDK's log: android.util.Log below a level (2 verbose ... 6 error).
package com.heytap.voiceassistant.sdk.tts.closure.log;

import android.util.Log;

public final class Logger2 {
    public static int logLevel = Log.WARN;

    public static void debug(String tag, String msg) {
        if (logLevel <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (logLevel <= Log.INFO) Log.i(tag, msg);
    }

    /** Logged whatever the level. */
    public static void infoAlways(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg, throwable);
    }
}
