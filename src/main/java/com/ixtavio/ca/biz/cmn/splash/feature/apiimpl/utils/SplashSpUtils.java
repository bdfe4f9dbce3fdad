/*
 * Stores and reads int, long and String values in a private SharedPreferences file for the splash
 * feature. Every accessor first calls getSharedPreferences, which takes the package name plus a
 * fixed suffix and passes it through ProcessIsolateUtils.getIsolateSpName to get the file name.
 * Setters write with apply(), so the write finishes in the background and reports no failure.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtavio.cmn.an.process.ProcessIsolateUtils;

/**
 * describe : sp utils
 */
public abstract class SplashSpUtils{

    public static SharedPreferences getSharedPreferences(Context ctx){
        String originalSpName = ctx.getPackageName() + ".ca_cmn_splash";
        // The isolate helper may give a different file name than the base name, so data is only
        // shared with callers that use the same helper.
        return ctx.getSharedPreferences(ProcessIsolateUtils.getIsolateSpName(ctx,originalSpName),Context.MODE_PRIVATE);
    }
    public static void setInt(Context ctx, String key, int value) {
        getSharedPreferences(ctx).edit().putInt(key,value).apply();
    }

    public static int getInt(Context ctx, String key, int defaultValue) {
        return getSharedPreferences(ctx).getInt(key, defaultValue);
    }

    public static void setLong(Context ctx, String key, long value) {
        getSharedPreferences(ctx).edit().putLong(key,value).apply();
    }

    public static long getLong(Context ctx, String key, long defaultValue) {
        return getSharedPreferences(ctx).getLong(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key,value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key,defaultValue);
    }

}
