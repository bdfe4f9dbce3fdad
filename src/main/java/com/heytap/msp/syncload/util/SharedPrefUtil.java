/*
 * Keeps a permission-check result and its millisecond timestamp in the private preferences file
 * sp_common_file, via one SharedPreferencesHelper built lazily by get and put and shared by all
 * the typed wrappers.
 */
package com.heytap.msp.syncload.util;

import android.content.Context;

import com.heytap.mspsdk.util.SharedPreferencesHelper;

public class SharedPrefUtil {
    private static volatile SharedPreferencesHelper sSharedPreferences;

    public static <T> T get(Context context, String key, T defValue) {
        getCommonSharedPref(context);
        // T follows the default's type, so a stored long must be read with a long default such as
        // 0L.
        return (T) sSharedPreferences.getValue(key, defValue);
    }

    public static <T> void put(Context context, String key, T value) {
        getCommonSharedPref(context);
        sSharedPreferences.putValue(key, value);
        sSharedPreferences.apply();
    }

    private static void getCommonSharedPref(Context context) {
        if (sSharedPreferences == null) {
            sSharedPreferences = new SharedPreferencesHelper(context,
                    "sp_common_file", Context.MODE_PRIVATE);
        }
    }


    public static void putCheckPermResult(Context context, boolean result) {
        SharedPrefUtil.put(context, "key_check_perm_result", result);
    }

    public static long getLastCheckPermTime(Context context) {
        long lastCheckTime = SharedPrefUtil.get(context, "key_last_check_perm_time", 0L);
        return lastCheckTime;
    }

    public static void putCheckPermTime(Context context, long time) {
        SharedPrefUtil.put(context, "key_last_check_perm_time", time);
    }

    public static boolean getCheckPermResult(Context context) {
        long lastCheckPermTime = getLastCheckPermTime(context);
        // Zero means no time was stored, so the age check is skipped.
        if (lastCheckPermTime > 0) {
            long currentTime = System.currentTimeMillis();
            // a stored result older than 24 hours is no longer trusted
            if (currentTime - lastCheckPermTime > 86400000L) {
                // Example: stored 1000 and now 86402000 give an age of 86401000 ms, which is over
                // a day, so true is returned without reading the stored result.
                return true;
            }
        }
        return SharedPrefUtil.get(context, "key_check_perm_result", true);
    }
}
