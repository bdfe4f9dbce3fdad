/*
 * Finds which market app is installed and reads its version code, checking two market package
 * names from SimpleStringConverter. Version lookups prefer the OMarket package and fall back to
 * the htp market package, while getInstalledMarketPkg checks them in the reverse order. A version
 * of 0 stands for not installed throughout, so an at-least check fails for a missing app. The
 * static arrays list request paths in nested groups.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenrenia.oaps.Util.SimpleStringConverter;

public abstract class MarketPackageUtil {

    public static final String htpMarketPkg = SimpleStringConverter.getBrandHtpMarketString();
    /**
     * Each array repeats the one before it and adds one path: predownPaths adds "/predown" and
     * webPaths adds "/web".
     */
    public static final String[] basePaths = {"/dt", "/dtd", "/search", "/searchd", "/home"};
    public static final String[] predownPaths = {"/dt", "/dtd", "/search", "/searchd", "/home", "/predown"};
    public static final String[] webPaths = {"/dt", "/dtd", "/search", "/searchd", "/home", "/predown", "/web"};

    /**
     * 判断指定的版本码的OMarket版本是否至少是这个版本
     */
    public static boolean isBrandOMarketAtLeast(Context context, int min) {
        int v = getBrandOMarketVersion(context);
        // 0 means neither market package could be read, so this returns false even when min is 0
        // or below.
        if (v == 0) {
            return false;
        }
        return v >= min;
    }

    /**
     * 判断是否已经安装
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            // Any exception counts as not installed.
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
     * 获取已经安装的市场包名
     *
     * @param context 上下文
     * @return 市场包名
     */
    public static String getInstalledMarketPkg(Context context) {
        // Order matters: when both markets are installed, the htp market package is the one
        // returned.
        String marketPackageName = htpMarketPkg;
        if (isPackageInstalled(context, marketPackageName)) {
            return marketPackageName;
        }

        marketPackageName = SimpleStringConverter.getBrandOMarketString();
        if (isPackageInstalled(context, marketPackageName)) {
            return marketPackageName;
        }

        // Null when neither package is installed, so callers must handle it.
        return null;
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
            // Only a not-found OMarket package triggers the lookup of the htp market package;
            // other failures give 0.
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
}
