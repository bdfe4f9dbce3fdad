/*
 * Gates logging through android.util.Log by a static level and prefixes every tag with
 * "WeatherEffect_". The debug flag comes from the persist.sys.assert.panic system property, and
 * init turns it into a level: 2 in debug mode, so every call logs, and 4 otherwise, which drops d
 * calls. registerLogSwitchObserver works once per process and only with an Application context. It
 * watches the log_switch_type system setting, and on each change it re-reads the property and
 * re-runs init.
 */
package com.oplus.weathereffect;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

public abstract class Debugger {
    private static final String COMMON_TAG = "WeatherEffect_";
    /**
     * Static initializers run in textual order, so this field is set before the static block below
     * calls init.
     */
    public static boolean sDebug = isAssertPanicLog();
    public static boolean sIsDevelopMode;
    public static int sLevel;
    public static boolean sObserverRegister;

    static {
        init();
    }

    public static boolean isAssertPanicLog() {
        try {
            // SystemProperties is hidden, so it is read through reflection.
            Object value = Class.forName("android.os.SystemProperties").getDeclaredMethod("getBoolean", String.class, boolean.class).invoke(null, "persist.sys.assert.panic", false);
            if (value != null) {
                return (Boolean) value;
            }
            return false;
        } catch (Exception e) {
            Log.e("WeatherEffect_Debugger", "isAssertPanic(): ", e);
            return false;
        }
    }

    public static void d(String tag, String msg) {
        // Levels follow the Log priority constants (3 DEBUG, 4 INFO, 5 WARN, 6 ERROR), and a
        // message logs when its priority is at least sLevel. For example, with the default level
        // 4, d is dropped while i, w and e pass.
        if (sLevel <= 3) {
            Log.d(COMMON_TAG + tag, msg);
        }
    }

    public static void d(String msg) {
        if (sLevel <= 3) {
            Log.d(COMMON_TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sLevel <= 4) {
            Log.i(COMMON_TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sLevel <= 5) {
            Log.w(COMMON_TAG + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLevel <= 6) {
            Log.e(COMMON_TAG + tag, msg);
        }
    }

    public static void init() {
        if (sDebug) {
            sLevel = 2;
            sIsDevelopMode = true;
            return;
        }
        sLevel = 4;
        sIsDevelopMode = false;
    }

    public static void registerLogSwitchObserver(final Context context) {
        // The flag is set only after a successful registration, so a call rejected for a
        // non-Application context can be retried later.
        if (sObserverRegister) {
            w("WeatherEffect_Debugger", "registerLogSwitchObserver(). Already registered.");
        } else if (context instanceof Application) {
            // The no-argument Handler binds to the calling thread's Looper, so onChange runs on
            // that thread and the caller must have a Looper.
            ContentObserver observer = new ContentObserver(new Handler()) {
                public void onChange(boolean selfChange) {
                    Debugger.oppoRefreshLogSwitch(context);
                }
            };
            // Passing true also reports changes to descendant URIs of the setting.
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, observer);
            sObserverRegister = true;
        } else {
            e("WeatherEffect_Debugger", "registerLogSwitchObserver(). Context must be Application");
        }
    }

    public static void oppoRefreshLogSwitch(Context context) {
        // The setting's new value is never read: only the system property is re-read and the level
        // recomputed.
        if (context != null) {
            sDebug = isAssertPanicLog();
            Log.w("WeatherEffect_Debugger", "oppoRefreshLogSwitch sDebug : " + sDebug);
            init();
        }
    }
}
