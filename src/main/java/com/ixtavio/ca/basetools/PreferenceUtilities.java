/*
 * Static helpers that read and write booleans and strings in a private SharedPreferences file
 * whose name is the package name plus ".feed", passed through
 * ProcessIsolateUtils.getIsolateSpName. Every call looks the file up again from the given context.
 */
package com.ixtavio.ca.basetools;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtavio.cmn.an.process.ProcessIsolateUtils;

public abstract class PreferenceUtilities {
    public static SharedPreferences getSharedPreferences(Context ctx) {
        return ctx.getSharedPreferences(ProcessIsolateUtils.getIsolateSpName(ctx, ctx.getPackageName() + ".feed"), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        return getSharedPreferences(ctx).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getSharedPreferences(ctx).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context ctx, String key, String defaultValue) {
        return getSharedPreferences(ctx).getString(key, defaultValue);
    }

    public static void putString(Context ctx, String key, String value) {
        getSharedPreferences(ctx).edit().putString(key, value).apply();
    }
}
