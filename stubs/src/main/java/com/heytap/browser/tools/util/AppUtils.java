// Stand-in for the browser tools' AppUtils.
package com.heytap.browser.tools.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppUtils {
    public static boolean isAppDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
