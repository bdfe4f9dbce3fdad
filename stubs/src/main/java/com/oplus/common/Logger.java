// Stand-in for the common library's Logger: tagged logging on android.util.Log from a chosen LogLevel up.
package com.oplus.common;

import android.util.Log;

public class Logger {
    private final LogLevel mLevel;

    public Logger(LogLevel level) {
        mLevel = level;
    }

    public void d(String tag, String msg) {
        if (mLevel.compareTo(LogLevel.LEVEL_DEBUG) <= 0) {
            Log.d(tag, msg);
        }
    }

    public void w(String tag, String msg) {
        if (mLevel.compareTo(LogLevel.LEVEL_WARNING) <= 0) {
            Log.w(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        if (mLevel.compareTo(LogLevel.LEVEL_ERROR) <= 0) {
            Log.e(tag, msg);
        }
    }
}
