/*
 * Maps a null Integer or Long to 0 and a null String to an empty string, and returns any other
 * value unchanged.
 */
package com.heytap.common.util;

public abstract class DefValueUtilKt {
    public static final int defaultInt(Integer num) {
        return num == null ? 0 : num.intValue();
    }

    public static final long defaultLong(Long l) {
        return l == null ? 0 : l.longValue();
    }

    public static final String defaultString(String str) {
        return str == null ? "" : str;
    }
}
