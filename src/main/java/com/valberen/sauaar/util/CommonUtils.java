/*
 * Decides once per process whether the app's manifest metadata declares a COUI appcompat version
 * above 14.1.0, caching a computed answer in sIsAfterCOUI141. compareVersions and versionPart
 * parse dotted versions numerically, so a part like 10 sorts above 9.
 */
package com.valberen.sauaar.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valberen.sau.common.utils.LogUtils;

public abstract class CommonUtils {
    private static final String OPLUS_COUI_APPCOMPAT_VERSION = "coui.support.appcompat.version";
    public static Boolean sIsAfterCOUI141 = null;

    /**
     * 根据COUI版本号判断是否大于14.1
     *
     * @param context context
     * @return 是否大于14.1
     */
    public static boolean isAfterWithCoui141(Context context) {
        if (context == null) {
            LogUtils.d("CommonUtils", "method isAfterWithCOUI141 context is null");
            return false;
        }
        // Only a computed comparison is cached; failures such as a missing package or an empty
        // version return false without caching, so they are retried on the next call.
        if (sIsAfterCOUI141 != null) {
            return sIsAfterCOUI141;
        }
        String couiVersion = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != applicationInfo && null != applicationInfo.metaData) {
                couiVersion = applicationInfo.metaData.getString(OPLUS_COUI_APPCOMPAT_VERSION);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("CommonUtils", "get coui version metaData fail! error = " + e.getMessage());
            return false;
        }
        if (TextUtils.isEmpty(couiVersion)) {
            LogUtils.e("CommonUtils", "coui versionStr is empty");
            return false;
        }
        // Strictly greater than "14.1.0", compared part by part as numbers, so "14.1.0"
        // itself gives false.
        sIsAfterCOUI141 = compareVersions(couiVersion, "14.1.0") > 0;
        return sIsAfterCOUI141;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        // Missing parts count as 0, so 14.1 equals 14.1.0, while 14.1.1 beats it on the third
        // part.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int cmp = Long.compare(versionPart(x, i), versionPart(y, i));
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String s = parts[i];
        long n = 0;
        // Reads only the leading digits of a part, so 2beta gives 2 and a part with no leading
        // digit gives 0. The loop stops once n reaches Integer.MAX_VALUE, which keeps the long
        // from overflowing.
        for (int k = 0; k < s.length() && Character.isDigit(s.charAt(k)) && n < Integer.MAX_VALUE; k++) {
            n = n * 10 + (s.charAt(k) - '0');
        }
        return n;
    }
}
