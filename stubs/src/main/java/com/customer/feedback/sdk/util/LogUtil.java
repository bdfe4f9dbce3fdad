// Stand-in for the feedback SDK's LogUtil: its log lines go to the Android log.
package com.customer.feedback.sdk.util;

import android.util.Log;

public class LogUtil {
    public static boolean isDebugMode = false;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
