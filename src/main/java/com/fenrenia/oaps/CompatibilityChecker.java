/*
 * Decides whether a request map can be served by the installed store apps, using version codes
 * read from the package manager. Each check first reads the request host through OapsWrapper.
 * Hosts other than "gc" or "mk" always pass, while those two hosts are compared against fixed
 * minimum version codes. A package that is missing or cannot be read counts as version 0, so it
 * fails any positive minimum.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

public abstract class CompatibilityChecker {
    /**
     * Only NameNotFoundException is caught, so a missing package yields 0 and any other exception
     * reaches the caller.
     */
    public static int getVersionCode(Context context, String pkg) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            return pi != null ? pi.versionCode : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            // Any exception counts as not installed, not just a missing package.
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 8192);
            if (pi != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * game center compatibility.
     */
    public static boolean isGameCenterCompatible(Context context, Map req) {
        if (!"gc".equals(OapsWrapper.wrapper(req).getHost())) {
            return true;
        }
        // A missing game center reads as 0, so a "gc" request fails; a version code of 7300 or
        // above passes.
        return getVersionCode(context, SimpleStringConverter.getPkgGameCenter()) >= 7300;
    }

    /**
     * 获取OMarket的版本号
     *
     * @return 版本号
     */
    public static int getBrandOMarketVersion(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(SimpleStringConverter.getBrandOMarketString(), 0);
            return pi != null ? pi.versionCode : 0;
        } catch (Exception e) {
            // The other market package is looked up only when the first is not found; any other
            // failure, or a failed fallback, gives 0.
            if (e instanceof PackageManager.NameNotFoundException) {
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(SimpleStringConverter.getBrandHtpMarketString(), 0);
                    return pi != null ? pi.versionCode : 0;
                } catch (Exception ee) {
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * market compatibility.
     */
    public static boolean isMarketCompatible(Context context, Map req) {
        if (!"mk".equals(OapsWrapper.wrapper(req).getHost())) {
            return true;
        }
        // For "mk", the request passes when the market version code is at least 5320 or when it
        // carries no base package; for example, version 5000 passes only if basePkg is empty.
        return getBrandOMarketVersion(context) >= 5320 ||
                TextUtils.isEmpty(BaseWrapper.wrapper(req).getBasePkg());
    }
}
