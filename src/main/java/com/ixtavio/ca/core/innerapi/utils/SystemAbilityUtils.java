/*
 * Checks through AppOpsManager whether this app may use the direction sensors op, and caches the
 * answer in a static flag that other code reads without a new check.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

public abstract class SystemAbilityUtils {
    /**
     * Shared across the process. It stays true until checkAccelerometerEnable runs, and after that
     * it holds the result of the latest check.
     */
    public static boolean mAccelerometerEnabled = true;

    public static boolean checkAccelerometerEnable(Context context) {
        // Check if apps have direction sensors enabled:
        mAccelerometerEnabled = checkAppOp(context, "android:direction_sensors", context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        LogTool.i("SystemAbilityUtils", "checkAccelerometerEnable: " + mAccelerometerEnabled);
        return mAccelerometerEnabled;
    }

    /**
     * The context is not used; this returns only the cached flag.
     */
    public static boolean isAccelerometerEnable(Context context) {
        return mAccelerometerEnabled;
    }

    public static int checkAppOp(Context context, String op, String packageName) {
        long start = System.currentTimeMillis();
        // The empty-name and old-SDK returns happen before the try, so the cost log in finally is
        // written only when AppOpsManager is actually queried.
        if (TextUtils.isEmpty(packageName)) {
            return AppOpsManager.MODE_IGNORED;
        }
        // On SDK 33 and below, every op is reported as allowed without asking AppOpsManager.
        if (Build.VERSION.SDK_INT <= 33) {
            return AppOpsManager.MODE_ALLOWED;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
            return ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).checkOp(op, applicationInfo.uid, packageName);
        } catch (Throwable tr) {
            LogTool.e("SystemAbilityUtils", "checkAppOp", tr);
            return AppOpsManager.MODE_IGNORED;
        } finally {
            LogTool.d("SystemAbilityUtils", "checkAppOp cost: " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
