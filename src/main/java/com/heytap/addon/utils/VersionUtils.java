/*
 * Compares Build.VERSION.SDK_INT with level 30 for R and level 29 for Q.
 */
package com.heytap.addon.utils;

import android.os.Build;

abstract public class VersionUtils {

    public static boolean greaterOrEqualsToR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean greaterOrEqualsToQ() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
