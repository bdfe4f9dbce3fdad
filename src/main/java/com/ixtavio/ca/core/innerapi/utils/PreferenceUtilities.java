/*
 * Typed get and put helpers over the SharedPreferences that the base-tools PreferenceUtilities
 * returns for the given context. Each put opens an editor, writes one key and calls apply.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceUtilities {

    /**
     * Every helper goes through this, so reads and writes use whatever store it returns for the
     * context.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return com.ixtavio.ca.basetools.PreferenceUtilities.getSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreferences(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk asynchronously without
        // reporting failure, so a read right after the write in the same process sees the new
        // value.
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }


    public static void putLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

}
