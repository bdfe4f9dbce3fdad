// Stands in for the MSP SDK's logger on logcat; debug and verbose lines only when debugging is on.
package com.heytap.mspsdk.log;

import android.util.Log;

public abstract class MspLog {
    private static final String TAG = "MspSdk";
    private static volatile boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            Log.v(TAG, tag + ": " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(TAG, tag, t);
    }

    public static void e(Throwable t) {
        Log.e(TAG, "", t);
    }
}
