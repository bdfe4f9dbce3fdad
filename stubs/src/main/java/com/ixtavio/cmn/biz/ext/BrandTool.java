// Stands in for the ads SDK's brand setting: the brand the host set, else the device's Build.BRAND.
package com.ixtavio.cmn.biz.ext;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public abstract class BrandTool {
    private static volatile String sBrand;

    public static void setBrand(Context context, String brand) {
        if (!TextUtils.isEmpty(brand)) {
            sBrand = brand;
        }
    }

    public static String getBrand(Context context) {
        String brand = sBrand;
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND == null ? "" : Build.BRAND.toUpperCase(Locale.ROOT);
        }
        return brand;
    }
}
