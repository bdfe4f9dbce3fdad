// Stand-in for the browser tools' SystemPropertiesReflect: reads a system property through the hidden
// android.os.SystemProperties.
package com.heytap.browser.tools.util;

public final class SystemPropertiesReflect {
    /** @return the property's value, or "" when it is unset or can't be read */
    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (Throwable t) {
            return "";
        }
    }
}
