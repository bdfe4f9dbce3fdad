package com.ixtavio.ad.overseas.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    public static final TimeUtil INSTANCE = new TimeUtil();
    public static final SimpleDateFormat format;

    public final String formatTime(Long l) {
        String format2;
        try {
            SimpleDateFormat simpleDateFormat = format;
            // A null value formats as time 0. All callers share one formatter instance.
            Date date = new Date(l != null ? l : 0L);
            synchronized (simpleDateFormat) {
                return (format2 = simpleDateFormat.format(date)) != null ? format2 : "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    static {
        // Pattern: 8-digit date, a space, then 24-hour time with seconds.
        format = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH);
    }

    public static final String longToFormatTime(String str) {
        try {
            // Null or non-numeric input gives "", because parsing "" throws.
            return INSTANCE.formatTime(Long.parseLong(str != null ? str : ""));
        } catch (Exception e) {
            return "";
        }
    }
}
