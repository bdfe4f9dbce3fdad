// Stand-in for the platform compat SDK's SystemPropertiesNative: reads android.os.SystemProperties by reflection, or answers the given default.
package com.oplus.compat.os;

import java.lang.reflect.Method;

public class SystemPropertiesNative {
    private static Object call(String name, Class<?> type, String key, Object def) {
        try {
            Method method = Class.forName("android.os.SystemProperties").getMethod(name, String.class, type);
            return method.invoke(null, key, def);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }

    public static String get(String key, String def) {
        return (String) call("get", String.class, key, def);
    }

    public static int getInt(String key, int def) {
        return (Integer) call("getInt", int.class, key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return (Boolean) call("getBoolean", boolean.class, key, def);
    }
}
