// Stand-in for the browser tools' SystemFeature: what the system says about itself.
package com.heytap.browser.tools;

import android.content.Context;
import android.os.Build;

public final class SystemFeature {
    /** The system of Android 11 (API 30) and later. */
    public static boolean isAboveCoOS11_3(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Whether the system declares the feature, read through the platform's feature list (Android 11 and later). */
    public static boolean hasFeatureOnR(String feature) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false;
        try {
            Class<?> clazz = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Object manager = clazz.getMethod("getInstance").invoke(null);
            return (Boolean) clazz.getMethod("hasFeature", String.class).invoke(manager, feature);
        } catch (Throwable t) {
            return false;
        }
    }
}
