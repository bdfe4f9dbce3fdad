// Stand-in for the app-store SDK's Util: whether an app is installed, and the store apps' meta-data values.
package com.fenrenia.oaps.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {

    public static boolean appExistByPkgName(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** An int meta-data value of the store app serving host ("gc", "mk" or "mk_op"), or -1 when absent. */
    public static int getMetaIntValue(Context context, String key, String host) {
        String pkg;
        if ("gc".equals(host)) {
            pkg = SimpleStringConverter.getPkgGameCenter();
        } else if ("mk_op".equals(host)) {
            pkg = SimpleStringConverter.getBrandPMarketString();
        } else if (appExistByPkgName(context, SimpleStringConverter.getBrandOMarketString())) {
            pkg = SimpleStringConverter.getBrandOMarketString();
        } else {
            pkg = SimpleStringConverter.getBrandHtpMarketString();
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            return ai.metaData != null ? ai.metaData.getInt(key, -1) : -1;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
