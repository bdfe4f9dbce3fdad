/*
 * Creates a StringBuilder seeded with the given string, ready for further appends.
 */
package com.heytap.weather.client;

public final class StringBuilderUtils {

    public static StringBuilder createBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
