/*
 * Reads an app's version code and checks it against a minimum. A missing package counts as version
 * 0 and so as too old. Its path list matches the base paths in MarketPackageUtil.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageVersionUtil {

    public static final String[] defaultPaths = {"/dt", "/dtd", "/search", "/searchd", "/home"};

    public static int getVersionCode(Context context, String pkg) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            return pi != null ? pi.versionCode : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isInstalledAtLeast(Context context, String pkg, int min) {
        int ver = getVersionCode(context, pkg);
        // For example, a missing package with min 0 still returns false.
        if (ver == 0) {
            return false;
        }
        return ver >= min;
    }

}
