// Stand-in for the platform compat SDK's ApplicationInfoNative: an app's freeze state; a plain Android system freezes no app.
package com.oplus.compat.content.pm;

import android.content.pm.ApplicationInfo;

public class ApplicationInfoNative {
    public static int getOplusFreezeState(ApplicationInfo info) {
        return PackageManagerNative.OPLUS_STATE_NO_FREEZE;
    }
}
