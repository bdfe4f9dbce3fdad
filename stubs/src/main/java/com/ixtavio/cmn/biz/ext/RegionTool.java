// Stands in for the ads SDK's region setting: the region the host set, else the locale's country.
package com.ixtavio.cmn.biz.ext;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public abstract class RegionTool {
    private static volatile String sRegion;

    public static void setRegion(Context context, String region) {
        if (!TextUtils.isEmpty(region)) {
            sRegion = region;
        }
    }

    public static String getRegion(Context context) {
        String region = sRegion;
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }
}
