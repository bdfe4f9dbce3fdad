// Stand-in for the map library's CastUtils: reads a plugin result as a boolean.
package com.coloros.maplib.plugin;

public class CastUtils {
    public static boolean castBoolean(Object value) {
        return value instanceof Boolean && (Boolean) value;
    }
}
