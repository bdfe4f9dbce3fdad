// Stands in for the ads SDK's package helper: installed-app queries and launches through PackageManager.
package com.ixtavio.cmn.an.syssvc.pkg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public abstract class PkgMgrTool {

    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasPkgInstalled(Context context, String pkgName) {
        return getPackageInfo(context, pkgName) != null;
    }

    public static int getAppVerCode(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        return info != null ? info.versionCode : -1;
    }

    public static String getAppVerName(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppName(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        if (info == null || info.applicationInfo == null) {
            return "";
        }
        return String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager()));
    }

    public static Drawable getAppIcon(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        return info.applicationInfo.loadIcon(context.getPackageManager());
    }

    public static boolean checkCallingOrSelfPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether an activity answers the intent action.
     */
    public static boolean isActivityExists(Context context, Intent intent) {
        return context != null && intent != null && context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static boolean launchAppHomePage(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
