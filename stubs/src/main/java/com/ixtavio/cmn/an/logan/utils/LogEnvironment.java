// Stands in for the ads SDK's log environment: whether the app is debuggable and full logging is switched on.
package com.ixtavio.cmn.an.logan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public abstract class LogEnvironment {
    private static volatile boolean sDebuggable;

    public static void init(Context context) {
        if (context != null) {
            sDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isDebuggable() {
        return sDebuggable;
    }

    /**
     * Switched on with the platform's per-tag log property for "cmn_logan".
     */
    public static boolean isFullLogForced() {
        return Log.isLoggable("cmn_logan", Log.VERBOSE);
    }

    public static boolean isFullLogAllowed() {
        return sDebuggable;
    }
}
