/*
 * Typed get and put helpers over one private SharedPreferences file, named from the package name
 * plus a suffix and passed through ProcessIsolateUtils. Every helper catches and logs any error:
 * getters then return the caller's default, and putters drop the write. Writes use apply, so they
 * are queued asynchronously instead of being committed before the method returns.
 */
package com.ixtavio.cmn.biz.monitor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;

/**
 * preference utils
 *
 */
public abstract class PreferenceUtils {

    /**
     * The file name is derived again on each call. A null context throws here, and the helpers
     * below catch that.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(
                ProcessIsolateUtils.getIsolateSpName(context, context.getPackageName() + ".opos_monitor"),
                Context.MODE_PRIVATE);
    }

    /**
     * The third argument is the default, returned both when the key is absent and when the read
     * fails.
     */
    public static boolean getBoolean(Context context, String key, boolean value) {
        try {
            return getPrefs(context).getBoolean(key, value);
        } catch (Throwable e) {
            LogTool.w("PreferenceUtils", "getBoolean", e);
            return value;
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        try {
            getPrefs(context).edit().putBoolean(key, value).apply();
        } catch (Throwable e) {
            LogTool.w("PreferenceUtils", "putBoolean", e);
        }
    }


    /**
     * If a key holds a value of another type, the SharedPreferences getter throws
     * ClassCastException; that is caught here and yields the default.
     */
    public static long getLong(Context context, String key, long value) {
        try {
            return getPrefs(context).getLong(key, value);
        } catch (Throwable e) {
            LogTool.w("PreferenceUtils", "getLong", e);
            return value;
        }
    }

    public static void putLong(Context context, String key, long value) {
        try {
            getPrefs(context).edit().putLong(key, value).apply();
        } catch (Throwable e) {
            LogTool.w("PreferenceUtils", "putLong", e);
        }
    }


    public static String getString(Context context, String key, String value) {
        try {
            return getPrefs(context).getString(key, value);
        } catch (Throwable e) {
            LogTool.w("PreferenceUtils", "getString", e);
            return value;
        }
    }

    public static void putString(Context context, String key, String value) {
        try {
            getPrefs(context).edit().putString(key, value).apply();
        } catch (Throwable e) {
            LogTool.w("PreferenceUtils", "putString", e);
        }
    }
}
