/*
 * Gates Android logging behind one minimum level, which is derived from the
 * persist.sys.assert.panic system property. At class load the property is read into sDebug. init
 * then turns that into either VERBOSE with develop mode on, or INFO with it off. Every d, i, w, e
 * and v wrapper compares sLevel with its own priority and prefixes the tag with MapLib.
 * Registering the settings observer lets a later change re-read the property and rerun init while
 * the app is running.
 */
package com.coloros.maplib;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.oplus.wrapper.os.SystemProperties;

import java.lang.reflect.Method;

public class LogUtils {
    /**
     * Java runs static initialisers in source order, so this is set before the static block below
     * runs, and init depends on that value.
     */
    public static boolean sDebug = isAssertPanicLog();
    private static boolean sIsDevelopMode;
    private static int sLevel;
    private static final String TAG_HEAD = "MapLib.";

    static {
        init();
    }

    /**
     * Returns at once for a null context; otherwise it re-reads the property and recomputes the
     * level and develop mode.
     */
    private static void oppoRefreshLogSwitch(Context context) {
        if (context == null) {
            return;
        }

        sDebug = isAssertPanicLog();
        Log.w("LogUtils", "oppoRefreshLogSwitch sDebug : " + LogUtils.sDebug);
        init();
    }

    public static void registerLogSwitchObserver(Context context) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and onChange is delivered on that thread.
        ContentObserver observer = new ContentObserver(new Handler()) {
            public void onChange(boolean selfChange) {
                LogUtils.oppoRefreshLogSwitch(context);
            }
        };
        // notifyForDescendants is true, so changes under the setting's URI also fire. Each call
        // registers a further observer.
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, observer);
    }

    public static void d(String tag, String msg) {
        // Log priorities rise from VERBOSE 2 through DEBUG 3, INFO 4 and WARN 5 to ERROR 6. With
        // sLevel at INFO the test 4 <= 3 fails and debug output is dropped; at VERBOSE the test 2
        // <= 3 passes.
        if (LogUtils.sLevel <= Log.DEBUG) {
            // A tag of Map is logged as MapLib.Map.
            Log.d(TAG_HEAD + tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (LogUtils.sLevel <= Log.DEBUG) {
            Log.d(TAG_HEAD + tag, msg, tr);
        }
    }

    /**
     * Overloads without a tag log under the bare prefix MapLib. itself.
     */
    public static void d(String msg) {
        if (LogUtils.sLevel <= Log.DEBUG) {
            Log.d(TAG_HEAD, msg);
        }
    }

    public static void e(String tag, String msg) {
        // ERROR passes at both levels init can set, so error logs always go through.
        if (LogUtils.sLevel <= Log.ERROR) {
            Log.e(TAG_HEAD + tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LogUtils.sLevel <= Log.ERROR) {
            Log.e(TAG_HEAD + tag, msg, tr);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (LogUtils.sLevel <= Log.ERROR) {
            Log.e(TAG_HEAD, msg, tr);
        }
    }

    public static void e(String msg) {
        if (LogUtils.sLevel <= Log.ERROR) {
            Log.e(TAG_HEAD, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LogUtils.sLevel <= Log.INFO) {
            Log.i(TAG_HEAD + tag, msg);
        }
    }

    public static void i(String msg) {
        if (LogUtils.sLevel <= Log.INFO) {
            Log.i(TAG_HEAD, msg);
        }
    }

    private static void init() {
        // Sole writer of sLevel and sIsDevelopMode, so the level is always either VERBOSE or INFO.
        if (LogUtils.sDebug) {
            LogUtils.sLevel = Log.VERBOSE;
            LogUtils.sIsDevelopMode = true;
        }
        else {
            LogUtils.sLevel = Log.INFO;
            LogUtils.sIsDevelopMode = false;
        }
    }

    private static boolean isAssertPanicLog() {
        boolean isAssertPanic;
        try {
            // Above API 33 a wrapper class reads the property; older releases reach the hidden
            // android.os.SystemProperties.getBoolean(String, boolean) through reflection.
            if (Build.VERSION.SDK_INT > 33) {
                isAssertPanic = SystemProperties.getBoolean("persist.sys.assert.panic", false);
            }
            else {
                Class systemPropertiesClz = Class.forName("android.os.SystemProperties");
                // Boolean.TYPE selects the primitive boolean parameter; Boolean.class would not
                // match the declared signature and would throw NoSuchMethodException.
                Method getMethod = systemPropertiesClz.getDeclaredMethod("getBoolean", new Class[]{String.class, Boolean.TYPE});
                // The method is static, so the receiver is null, and false is the fallback when
                // the property is unset.
                Object isAssertPanicobj = getMethod.invoke(null, new Object[]{"persist.sys.assert.panic", Boolean.valueOf(false)});
                // A null reflective result is treated as false.
                if (isAssertPanicobj != null) {
                    isAssertPanic = ((Boolean) isAssertPanicobj).booleanValue();
                }
                else {
                    isAssertPanic = false;
                }
            }
        }
        catch (Exception e) {
            // Any lookup failure, such as a missing class or method or a refused invoke, is logged
            // and counts as not debug.
            Log.e(TAG_HEAD, "isAssertPanic(): ", e);
            return false;
        }

        return isAssertPanic;
    }

    /**
     * True only if sDebug was true at the last init.
     */
    public static boolean isDevelopMode() {
        return LogUtils.sIsDevelopMode;
    }

    public static void v(String tag, String msg) {
        // Verbose output passes only in develop mode, when sLevel is VERBOSE.
        if (LogUtils.sLevel <= Log.VERBOSE) {
            Log.v(TAG_HEAD + tag, msg);
        }
    }

    public static void v(String msg) {
        if (LogUtils.sLevel <= Log.VERBOSE) {
            Log.v(TAG_HEAD, msg);
        }
    }

    public static void w(String tag, String msg) {
        // WARN passes at both levels init can set.
        if (LogUtils.sLevel <= Log.WARN) {
            Log.w(TAG_HEAD + tag, msg);
        }
    }

    public static void w(String msg) {
        if (LogUtils.sLevel <= Log.WARN) {
            Log.w(TAG_HEAD, msg);
        }
    }
}
