package com.oplus.weather.utils;

import android.content.Context;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.text.format.DateUtils;

import com.oplus.weather.WeatherApplication;
import com.oplus.weather.quickcard.CardUtils;
import com.oplus.weather.quickcard.utils.WeatherCardUtils;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

/**
 * Formats dates and GMT offset strings for weather display. Each timezone-aware method turns a
 * float hour offset into a "GMT±h[:mm]" zone id through formatTimeZone. It then formats the
 * instant in that zone rather than the device zone. The month/day variants choose their pattern
 * from the locale language, the quick card version and the OOS check.
 */
public class AccuDateUtils {
    private static final String TAG = "AccuDateUtils";

    /**
     * The fractional part prints as minutes. For example 5.5 gives "GMT+5:30" and 5.75 gives "GMT+5:45".
     * Whole numbers print with no minutes, e.g. 8 gives "GMT+8".
     */
    public static String formatTimeZone(float offset) {
        // get offset of 30 minutes as 0:30
        int timezoneH;
        String offset_S = null;
        if (offset >= 0) {
            timezoneH = (int) offset;
            // Float.compare against 0 sends any nonzero fraction to the minutes branch; whole
            // offsets print hours only.
            if (Float.compare(offset - timezoneH, 0) == 0) {
                offset_S = "GMT+" + timezoneH;
            } else {
                offset_S = "GMT+" + timezoneH + formatMinutes(offset, timezoneH);
            }
        } else {
            // The int cast truncates toward zero, so the hour keeps its sign and supplies the
            // minus, e.g. -3.5 gives -3 with fraction -0.5, producing "GMT-3:30".
            timezoneH = (int) offset;
            if (Float.compare(offset - timezoneH, 0) == 0) {
                offset_S = "GMT" + timezoneH;
            } else {
                offset_S = "GMT" + timezoneH + formatMinutes(offset, timezoneH);
            }
        }
        return offset_S;
    }

    private static String formatMinutes(float offset, int timezoneH) {
        // Rounding absorbs float error in the fraction, e.g. 5.75 leaves 0.75, times 60 is 45,
        // printed ":45". abs keeps minutes unsigned for negative offsets.
        int minutes = Math.round(Math.abs(offset - timezoneH) * 60);
        return String.format(Locale.US, ":%02d", minutes);
    }

    public static String getMonthAndDayString(long timeInMillis, Context context) {
        // Abbreviated month and day, no year, in the device time zone, unlike the offset-based
        // methods below.
        int flags = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateTime(context, timeInMillis, flags);
    }

    public static String getMonthAndDay(long timeInMillis, Context context) {
        int flags = DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateTime(context, timeInMillis, flags);
    }

    public static String getMonthAndDayWithTimezone(long timeInMillis, float offset) {
        StringBuilder stringBuilder = new StringBuilder(50);
        // A fresh builder and Formatter is made on each call because formatDateRange appends to
        // the formatter's buffer. Equal start and end times make it print a single date in the
        // given zone.
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        int flags = DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateRange(WeatherApplication.getAppContext(), formatter, timeInMillis, timeInMillis, flags, formatTimeZone(offset)).toString();
    }

    public static String getMonthAndDaySpecWithTimezone(long timeInMillis, float offset) {
        String language = Locale.getDefault().getLanguage();
        int flags;
        // German, French and Italian abbreviate all fields; every other language abbreviates only
        // the month.
        if (language.equals("de") || language.equals("fr") || language.equals("it")) {
            flags = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        } else {
            flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        }
        StringBuilder stringBuilder = new StringBuilder(50);
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        return DateUtils.formatDateRange(WeatherApplication.getAppContext(), formatter, timeInMillis, timeInMillis, flags, formatTimeZone(offset)).toString();
    }

    public static String getMonthAndDayBiasFormatWithTimezone(long timeInMillis, float offset) {
        // The Calendar only carries the instant; the printed day depends on the zone set on the
        // formatter below.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        DateFormat sdf
                = new SimpleDateFormat("M/d",
                Locale.getDefault(Locale.Category.FORMAT));
        sdf.setTimeZone(TimeZone.getTimeZone(formatTimeZone(offset)));
        String outputText = sdf.format(cal.getTime());
        // Quick card version 2 or higher replaces the numeric pattern with the locale's "MMMd"
        // skeleton, discarding the first result.
        if (CardUtils.quickCardVersionCode(WeatherApplication.getAppContext()) >= 2) {
            sdf = DateFormat.getInstanceForSkeleton("MMMd", Locale.getDefault(Locale.Category.FORMAT));
            sdf.setTimeZone(TimeZone.getTimeZone(formatTimeZone(offset)));
            outputText = sdf.format(cal.getTime());
        }
        return outputText;
    }

    public static String getMonthAndDayBiasFormatWithSpaceAndTimezone(long timeInMillis, float offset) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        DateFormat sdf
                = new SimpleDateFormat("M / d",
                Locale.getDefault(Locale.Category.FORMAT));
        sdf.setTimeZone(TimeZone.getTimeZone(formatTimeZone(offset)));
        String outputText = sdf.format(cal.getTime());
        if (CardUtils.quickCardVersionCode(WeatherApplication.getAppContext()) >= 2) {
            sdf = DateFormat.getInstanceForSkeleton("MMMd", Locale.getDefault(Locale.Category.FORMAT));
            sdf.setTimeZone(TimeZone.getTimeZone(formatTimeZone(offset)));
            outputText = sdf.format(cal.getTime());
        }
        // This check runs last, so on OOS the zero-padded "MM/dd" pattern overrides both earlier
        // results, e.g. 3 May prints "05/03".
        if (WeatherCardUtils.isOOS()) {
            sdf
                    = new SimpleDateFormat("MM/dd",
                    Locale.getDefault(Locale.Category.FORMAT));
            sdf.setTimeZone(TimeZone.getTimeZone(formatTimeZone(offset)));
            outputText = sdf.format(cal.getTime());
        }
        return outputText;
    }
}
