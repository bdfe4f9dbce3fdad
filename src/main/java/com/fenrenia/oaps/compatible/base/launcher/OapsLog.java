/*
 * Static logging facade that writes to android.util.Log, or prints stack traces, only while the
 * public debugEnabled flag is true, so by default every call does nothing.
 */
package com.fenrenia.oaps.compatible.base.launcher;

import android.util.Log;

public abstract class OapsLog {

    /**
     * Public and mutable, so any code can switch logging on at runtime.
     */
    public static boolean debugEnabled = false;

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Always logs under the fixed tag "oaps_sdk".
     */
    public static void i(String msg) {
        if (debugEnabled) {
            Log.i("oaps_sdk", msg);
        }
    }

    public static void e(Throwable e) {
        if (debugEnabled && e != null) {
            e.printStackTrace();
        }
    }

    public static boolean isDebugable() {
        return debugEnabled;
    }
}
