// Stand-in for the platform wrapper SDK's SystemProperties: reads system properties, or answers the given default.
package com.oplus.wrapper.os;

import com.oplus.compat.os.SystemPropertiesNative;

public class SystemProperties {
    public static String get(String key, String def) {
        return SystemPropertiesNative.get(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemPropertiesNative.getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemPropertiesNative.getBoolean(key, def);
    }
}
