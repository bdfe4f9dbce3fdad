/*
 * Gates log output on a system property read through reflection: the static initializer reads it
 * once at class load, and a settings observer, once registered, re-reads it whenever the watched
 * setting changes. init() maps the boolean result to a minimum level, and d, w and e compare
 * against that level before forwarding to Log with a prefixed tag. registerLogSwitchObserver must
 * be given the Application for later switches to take effect; until then the level stays as read
 * at load.
 */
package com.valberen.gdxlite;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class Debugger {
    private static final String TAG = "GdxLite_Debugger";
    public static boolean sObserverRegister = false;
    public static boolean sDebug;

    public static boolean sIsDevelopMode;
    public static int sLevel;

    static {
        // Order matters here: init() derives sLevel from sDebug, so sDebug must be read first.
        sDebug = isAssertPanicLog();
        init();
    }

    /**
     * Calls SystemProperties.getBoolean through reflection with a default of false; any failure
     * (class or method missing, access denied, bad cast) is logged and also yields false.
     */
    public static boolean isAssertPanicLog() {
        boolean assertPanic = false;
        try {
            final Class<?> clazz = Class.forName("android.os.SystemProperties");
            final Method method = clazz.getDeclaredMethod("getBoolean",
                    new Class[]{String.class, Boolean.TYPE});
            Object result = method.invoke(null,
                    "persist.sys.assert.panic", Boolean.FALSE);
            if (result != null) {
                assertPanic = (Boolean) result;
            }
            return assertPanic;
        } catch (Exception e) {
            Log.e(TAG, "isAssertPanic(): ", e);
            return false;
        }
    }

    public static void d(String tag, String msg) {
        // With debugging on, sLevel is VERBOSE (2), so every call passes; otherwise it is INFO
        // (4), which drops d (DEBUG, 3) but keeps w (5) and e (6).
        if (sLevel > Log.DEBUG) return;
        Log.d("GdxLite_"+tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sLevel > Log.WARN) return;
        Log.w("GdxLite_"+tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sLevel > Log.ERROR) return;
        Log.e("GdxLite_"+tag, msg);
    }

    public static void registerLogSwitchObserver(Context context) {
        if (sObserverRegister) {
            w(TAG, "registerLogSwitchObserver(). Already registered.");
            return;
        }

        // The observer holds the context for as long as it stays registered, so only the
        // Application is accepted.
        if (!(context instanceof Application)) {
            e(TAG, "registerLogSwitchObserver(). Context must be Application");
            return;
        }

        // new Handler() binds to the calling thread's Looper, so onChange runs on that thread, and
        // the caller must have a Looper.
        ContentObserver observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                oppoRefreshLogSwitch(context);
            }
        };

        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, observer);

        sObserverRegister = true;
    }


    public static void oppoRefreshLogSwitch(Context context) {
        if (context == null) {
            return;
        }

        sDebug = isAssertPanicLog();

        Log.w(TAG, "oppoRefreshLogSwitch(). sDebug : " + sDebug);

        init();
    }

    public static void init() {
        if(sDebug) {
            sLevel = Log.VERBOSE;
            sIsDevelopMode = true;
        } else {
            sLevel = Log.INFO;
            sIsDevelopMode = false;
        }
    }

}
