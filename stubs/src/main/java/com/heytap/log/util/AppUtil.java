// Stand-in for the HLog library's AppUtil: facts about the app that is logging.
package com.heytap.log.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppUtil {
    private static Context appContext;

    private AppUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isSystemApp() {
        return appContext != null && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
