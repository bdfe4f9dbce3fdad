/*
 * Formats epoch milliseconds as "yyyyMMdd HH:mm:ss" in the default time zone, using one shared
 * SimpleDateFormat. Any failure gives an empty string rather than an exception.
 */
package com.ixtavio.ad.overseas.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    public static final TimeUtil INSTANCE = new TimeUtil();
    public static final SimpleDateFormat format;

    public final String formatTime(Long millis) {
        String formatted;
        try {
            SimpleDateFormat simpleDateFormat = format;
            // Null millis means time 0, the epoch.
            Date date = new Date(millis != null ? millis : 0L);
            // SimpleDateFormat keeps mutable state, so calls on the shared instance are serialised
            // on it.
            synchronized (simpleDateFormat) {
                return (formatted = simpleDateFormat.format(date)) != null ? formatted : "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    static {
        format = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH);
    }

    public static final String longToFormatTime(String millis) {
        try {
            // Null becomes "", which fails to parse. That failure, like any non-numeric text, is
            // caught and returns an empty string.
            return INSTANCE.formatTime(Long.parseLong(millis != null ? millis : ""));
        } catch (Exception e) {
            return "";
        }
    }
}
