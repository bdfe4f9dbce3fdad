/*
 * Reads Android system properties by reflection on the android.os.SystemProperties class. The
 * class is cached in a shared static field, and the caller's default is returned whenever the
 * class or its get method cannot be reached.
 */
package com.heytap.mspsdk.util;

import com.heytap.mspsdk.log.MspLog;

import java.lang.reflect.Method;

public abstract class SystemPropertyReflect {
    public static Class sClassSystemProperties;

    public static Class findClass() {
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            MspLog.w("SystemPropertyReflect", e.getMessage());
        }
        return null;
    }

    /**
     * A successful lookup is cached. A failed one leaves the field null, so every later call tries
     * Class.forName again.
     */
    public static boolean isClassLoad() {
        if (sClassSystemProperties != null) {
            return true;
        }
        sClassSystemProperties = findClass();
        return sClassSystemProperties != null;
    }

    public static String get(String key, String def) {
        if (!isClassLoad()) {
            return def;
        }

        try {
            // The get method is looked up again on every call.
            Method getMethod =
                    sClassSystemProperties.getMethod(
                            "get", new Class[] {String.class, String.class});
            return (String) getMethod.invoke(null, key, def);
        } catch (Throwable e) {
            MspLog.w("SystemPropertyReflect", e.getMessage());
        }
        return def;
    }
}
