// Stand-in for the crypto SDK's DateUtil: the current time in milliseconds.
package com.ixsalin.cryptography.util;

public final class DateUtil {
    private DateUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
