/*
 * Reaches android.os.SystemProperties through reflection, looking up the class and method again on
 * every call. Each method catches any exception, logs it and returns a fallback. set then does
 * nothing, get(key) returns the empty string it started with, and the other getters return the
 * caller's default. The constructor only logs.
 */
package com.oplus.wrapper.os;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemProperties {
    public SystemProperties() {
        Log.d(getClass().getName(), "<init>");
    }
    /**
     * Any failure is logged and swallowed, so the caller gets no signal of whether the value was
     * written. This includes lookup errors and exceptions thrown inside the platform method, which
     * arrive wrapped in InvocationTargetException.
     */
    public static void set(String key, String val) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("set", String.class, String.class);
            // getDeclaredMethod can return a non-public method; setAccessible lets invoke call it.
            method.setAccessible(true);
            // The receiver is null because the target method is static.
            method.invoke(null, new Object[]{key, val});
        } catch (Exception e) {
            Log.e("SystemProperties", "set", e);
        }
    }

    public static String get(String key) {
        // Unlike the other getters there is no caller default, so a failed lookup yields this
        // initial value.
        String ret = "";
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            ret = (String) method.invoke(null, new Object[]{key});
        } catch (Exception e) {
            Log.e("SystemProperties", "get", e);
        }
        return ret;
    }


    public static String get(String key, String def) {
        String ret = def;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class, String.class);
            method.setAccessible(true);
            // The default is sent to the platform method as well, so an unset key and a reflection
            // failure both return def.
            ret = (String) method.invoke(null, new Object[]{key, def});
        } catch (Exception e) {
            Log.e("SystemProperties", "get", e);
        }
        return ret;
    }

    /**
     * On any failure the local's initial value is returned as is, and that value is defaultValue,
     * which is also what the platform call falls back to.
     */
    public static long getLong(String key, long defaultValue) {
        long ret = defaultValue;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("getLong", new Class[]{String.class, long.class});
            method.setAccessible(true);
            // invoke takes Object[], so the primitive default is boxed going in and the Long
            // result is unboxed coming out.
            ret = ((Long) method.invoke(null, new Object[]{key, Long.valueOf(defaultValue)})).longValue();
        } catch (Exception e) {
            Log.e("SystemProperties", "getLong", e);
        }
        return ret;
    }

    /**
     * Uses the same failure rule as getLong: the default is returned if the reflective call
     * fails.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean ret = defaultValue;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("getBoolean", new Class[]{String.class, boolean.class});
            method.setAccessible(true);
            // Same boxing as getLong; for example, with a missing key and default false, both the
            // platform call and a failure return false.
            ret = ((Boolean) method.invoke(null, new Object[]{key, Boolean.valueOf(defaultValue)})).booleanValue();
        } catch (Exception e) {
            Log.e("SystemProperties", "getBoolean", e);
        }
        return ret;
    }

    /**
     * Uses the same failure rule as getLong: the default is returned if the reflective call
     * fails.
     */
    public static int getInt(String key, int defaultValue) {
        int ret = defaultValue;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("getInt", new Class[]{String.class, int.class});
            method.setAccessible(true);
            // Example: key unset, defaultValue 5, so the platform returns 5; if reflection throws,
            // ret is still 5.
            ret = ((Integer) method.invoke(null, new Object[]{key, Integer.valueOf(defaultValue)})).intValue();
        } catch (Exception e) {
            Log.e("SystemProperties", "getInt", e);
        }
        return ret;
    }
}
