// Stand-in for the self-update SDK's LogUtils: its log lines go to the Android log.
package com.valberen.sau.common.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
