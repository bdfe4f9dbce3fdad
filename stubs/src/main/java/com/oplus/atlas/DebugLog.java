// Stand-in for the atlas library's DebugLog: debug logging on android.util.Log.
package com.oplus.atlas;

import android.util.Log;

public class DebugLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
