/*
 * Converts epoch milliseconds into display strings and day/night or calendar-day answers for
 * weather locations whose zone is given as a float hour offset, a zone id or the device zone.
 * Float offsets become zone ids through AccuDateUtils.formatTimeZone, and the overloads of
 * getDateStringWithFormat all funnel into one SimpleDateFormat call. Several helpers treat China's
 * fixed +8 offset as a reference: they shift the current time by whole-hour differences between
 * offsets rather than converting through a zone. Every method is static and builds its own
 * Calendar and formatter per call, so no state is shared between calls.
 */
package com.oplus.weather.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;

import com.oplus.weather.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class LocalDateUtils {

    /**
     * The cast makes the arithmetic run in long; the result is 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLIONS = (long) 24 * 3600 * 1000;
    /**
     * 360 minutes is 06:00, the same boundary as DEFAULT_HOUR_DAY_START expressed in minutes.
     */
    public static final int DEFAULT_MINUTES_IN_DAY_START = 360;
    /**
     * 1080 minutes is 18:00, matching DEFAULT_HOUR_DAY_END.
     */
    public static final int DEFAULT_MINUTES_IN_DAY_END = 1080;
    public static final int ALARM_HOUR_TIME = 19;
    public static final int ALARM_MINUTE_TIME = 30;
    public static final int SECONDS_PER_DAY = 86400;
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int MIN_IN_SECONDS = 60;
    public static final int HOUR_IN_MIN = 60;
    public static final int THOUSAND = 1000;
    public static final int DAY_IN_HOUR = 24;
    /**
     * Day-time hours are the half-open range [6, 18) used by isTimeMillisDayTime(long).
     */
    private static final int DEFAULT_HOUR_DAY_START = 6;
    private static final int DEFAULT_HOUR_DAY_END = 18;
    private static final String TAG = "LocalDateUtils";
    private static final String ZERO_ZONE = "GMT+0";
    public static final int CHINA_TIME_ZONE = 8;
    private static final String FORMAT_LOCATION_DATE = "yyyy-MM-dd HH:mm:ss z";

    /**
     * Converts a clock time to milliseconds since midnight, for example 7 h 30 min gives
     * (7*60+30)*60*1000 = 27,000,000. The long cast on the first factor keeps the whole product in
     * long.
     */
    private static long multiplyMills(int hours, int minutes) {
        return (hours * (long) HOUR_IN_MIN + minutes) * LocalDateUtils.MIN_IN_SECONDS * LocalDateUtils.THOUSAND;
    }

    /**
     * Formats the date in the device's default zone using the user's system date format, so the
     * result follows the device settings.
     */
    public static String getDateString(Context context, long timemillon) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timemillon);
        java.text.DateFormat format = DateFormat.getDateFormat(context);
        return format.format(calendar.getTime());
    }

    public static String getMonthDayString(long timeMillion) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillion);
        java.text.DateFormat simpleDateFormat = new SimpleDateFormat("M-d", Locale.getDefault(Locale.Category.FORMAT));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * The ICU skeleton lets the locale choose the order and punctuation of month, day and 24-hour
     * time, and the formatter's zone comes from the float offset, not the device zone.
     */
    public static String getMonthAndDayHMBiasFormatWithTimezone(long timeMillion, float timeZone) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillion);
        String pattern = "MMMd HH:mm";
        android.icu.text.DateFormat simpleDateFormat = android.icu.text.DateFormat.getInstanceForSkeleton(pattern,
                Locale.getDefault(Locale.Category.FORMAT));
        simpleDateFormat
                .setTimeZone(android.icu.util.TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(timeZone)));
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getMonthOrDayString(long timeMillion) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillion);
        java.text.DateFormat simpleDateFormat = new SimpleDateFormat("M/d", Locale.getDefault(Locale.Category.FORMAT));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Setting the zone after the millis makes the calendar recompute its fields in the location's
     * zone, so the weekday is the one at the location. DAY_OF_WEEK runs 1 (Sunday) to 7, so the
     * resource array must hold at least seven labels starting with Sunday.
     */
    public static String getWeekString(Context context, long timeMillion, float timeZone) {
        String[] dayNames = context.getResources().getStringArray(R.array.abbr_week_labels);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timeMillion);
        calendar.setTimeZone(TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(timeZone)));
        return dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getDateStringWithFormat(long timemillon, String format, float timeZone) {
        return getDateStringWithFormat(timemillon, format, TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(timeZone)));
    }

    private static String getDateStringWithFormat(long timemillon, String format, TimeZone timeZone) {
        return getDateStringWithFormat(timemillon, format, timeZone, Locale.getDefault(Locale.Category.FORMAT));
    }

    /**
     * Every getDateStringWithFormat overload ends here; only the formatter's zone and locale
     * decide the output, because the calendar only carries the instant.
     */
    private static String getDateStringWithFormat(long timemillon, String format, TimeZone timeZone, Locale locale) {
        Calendar cd = new GregorianCalendar();
        cd.setTimeInMillis(timemillon);
        java.text.DateFormat sdf = new SimpleDateFormat(format, locale);
        sdf.setTimeZone(timeZone);
        return sdf.format(cd.getTime());
    }

    /**
     * The calendar stays in the device zone; only the formatter's zone makes the output show the
     * location's wall-clock time.
     */
    public static String getCurrentHourMinutesString(Context context, long locationTimeMillis, float timeZone) {
        Calendar localDate = new GregorianCalendar();
        localDate.setTimeInMillis(locationTimeMillis);
        String format = getTimeFormatWithoutAMPM(context);
        java.text.DateFormat sdf = new SimpleDateFormat(format, Locale.getDefault(Locale.Category.FORMAT));
        sdf.setTimeZone(TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(timeZone)));
        return sdf.format(localDate.getTime());
    }

    /**
     * The calendar is put in the location's zone before MINUTE is set to 0, so the hour is
     * truncated at the location; for 14:47 there the result shows 14:00. Seconds are left as they
     * are but do not appear in the pattern.
     */
    public static String getCurrentHourString(Context context, long locationTimeMillis, float timeZone) {
        TimeZone tz = TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(timeZone));
        GregorianCalendar localDate = new GregorianCalendar();
        localDate.setTimeZone(tz);
        localDate.setTimeInMillis(locationTimeMillis);
        localDate.set(Calendar.MINUTE, 0);
        String format = getTimeFormatWithoutAMPM(context);
        java.text.DateFormat sdf = new SimpleDateFormat(format, Locale.getDefault(Locale.Category.FORMAT));
        sdf.setTimeZone(tz);
        return sdf.format(localDate.getTime());
    }

    public static Long getCurrentHourLong(long locationTimeMillis, float timeZone) {
        TimeZone tz = TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(timeZone));
        GregorianCalendar localDate = new GregorianCalendar();
        localDate.setTimeZone(tz);
        localDate.setTimeInMillis(locationTimeMillis);
        return localDate.getTimeInMillis();
    }

    /**
     * The pattern comes from the locale's best pattern for the skeleton. A ratio of zero or less
     * strips every 'a' character. Otherwise the am/pm marker keeps a RelativeSizeSpan scaled by
     * the ratio, and a pattern with no marker is returned as a plain string.
     */
    public static CharSequence get12ModeFormat(float amPmRatio, boolean includeSeconds) {
        String skeleton = includeSeconds ? "hmsa" : "hma";
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
        // Remove the am/pm
        if (amPmRatio <= 0) {
            pattern = pattern.replaceAll("a", "").trim();
        }
        // Replace spaces with "Hair Space"
        pattern = pattern.replaceAll(" ", "\u200A");
        // Build a spannable so that the am/pm will be formatted
        int amPmPos = pattern.indexOf('a');
        if (amPmPos == -1) {
            return pattern;
        }
        Spannable sp = new SpannableString(pattern);
        sp.setSpan(new RelativeSizeSpan(amPmRatio), amPmPos, amPmPos + 1,
                Spannable.SPAN_POINT_MARK);
        return sp;
    }

    public static CharSequence get24ModeFormat(boolean includeSeconds) {
        String skeleton = includeSeconds ? "Hms" : "Hm";
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
    }

    /**
     * With no context it falls back to "kk:mm", where hours run 1 to 24. The 12-hour branch passes
     * ratio 1.0, so the am/pm marker stays in the pattern, and toString drops the span.
     */
    public static String getTimeFormatWithoutAMPM(Context context) {
        if (context == null) {
            return "kk:mm";
        }
        if (DateFormat.is24HourFormat(context)) {
            return get24ModeFormat(false).toString();
        } else {
            return get12ModeFormat(1.0f, false).toString();
        }
    }

    /**
     * The time argument is a zone id given straight to TimeZone.getTimeZone; Java maps an unknown
     * id to GMT.
     */
    public static String getDateStringWithFormat(long timemillon, String format, String time) {
        TimeZone tz = TimeZone.getTimeZone(time);
        return getDateStringWithFormat(timemillon, format, tz);
    }

    public static String getHourString(long millis, float timeZone) {
        return getDateStringWithFormat(millis, "HH", timeZone);
    }

    public static String getHourString(long millis) {
        return getDateStringWithFormat(millis, "HH", TimeZone.getDefault());
    }

    /**
     * In 24-hour mode the pattern is "H" when shortCut is set, otherwise "HH". In 12-hour mode
     * Chinese regions get "ah" (marker first) and others get "ha". The unit string is only
     * appended for Chinese regions and only when needUnit is true.
     */
    public static String getHourString(Context context, long millis, float timeZone, boolean shortCut, boolean needUnit) {
        boolean isChinese = isChinese(context);
        String format = DateFormat.is24HourFormat(context) ? shortCut ? "H" : "HH" : isChinese ? "ah" : "ha";
        String hour = getDateStringWithFormat(millis, format, timeZone);
        return needUnit ? hour + (isChinese ? context.getString(R.string.life_hour_format_unit) : "") : hour;
    }

    public static String getHourLongString(Context context, long millis, float timeZone) {
        return getHourString(context, millis, timeZone, false, true);
    }

    public static String getHourShortString(Context context, long millis, float timeZone) {
        return getHourString(context, millis, timeZone, true, true);
    }

    /**
     * When isEnUs is true the formatter uses the locale built from the Chinese language tag;
     * otherwise it uses the default FORMAT locale. The pattern is chosen from the 24-hour setting
     * and the region.
     */
    public static String getHourMinutesLongString(Context context, long millis, float timeZone, boolean isEnUs) {
        String formatStr;
        if (DateFormat.is24HourFormat(context)) {
            formatStr = "HH:mm";
        } else if (isChinese(context)) {
            formatStr = "ah:mm";
        } else {
            formatStr = "h:mma";
        }
        Locale locale = isEnUs ? Locale.forLanguageTag(Locale.CHINESE.getLanguage()) : Locale.getDefault(Locale.Category.FORMAT);
        return getDateStringWithFormat(millis, formatStr, TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(timeZone)), locale);
    }

    public static String getMinutesLongString(long millis, float timeZone) {
        return getDateStringWithFormat(millis, "mm", timeZone);
    }

    /**
     * Reads the country from the configuration's locale and matches CN, TW or HK without regard to
     * case; the language is not checked.
     */
    public static boolean isChinese(Context context) {
        String countryStr = context.getResources().getConfiguration().locale.getCountry();
        return countryStr.equalsIgnoreCase("CN") || countryStr.equalsIgnoreCase("TW") || countryStr.equalsIgnoreCase("HK");
    }

    /**
     * A value judged empty by LocalUtils.isInfoNone, or one that fails to parse, yields the
     * current time instead of throwing. The date parses as midnight in the device's default zone.
     */
    public static long millsFromDataString(String dateStr) {
        if (LocalUtils.isInfoNone(dateStr)) {
            return System.currentTimeMillis();
        }

        long millis;
        String format = "yyyy-MM-dd";
        java.text.DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault(Locale.Category.FORMAT));
        try {
            Date date = dateFormat.parse(dateStr);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            millis = System.currentTimeMillis();
        }
        return millis;
    }

    /**
     * Unlike millsFromDataString, a parse failure here returns 0, not the current time. Parsing
     * uses the device's default zone.
     */
    public static long millsFromTimeString(String timeStr) {
        long millis = 0;
        String format = "yyyy-MM-dd HH:mm:ss";
        java.text.DateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault(Locale.Category.FORMAT));
        try {
            Date date = simpleDateFormat.parse(timeStr);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Shifts the instant by (device offset − 8) hours and then asks DateUtils.isToday, which
     * checks the device's calendar day. The cast drops fractional hours: a +5.5 device gives
     * (long)(−2.5) = −2 hours.
     */
    public static boolean isTimeTodayInChina(long millis) {
        return DateUtils.isToday(millis
                + (long) (getSystemTimeZone() - CHINA_TIME_ZONE) * 3600 * 1000);
    }

    /**
     * An offset string that does not parse as a float is treated as +8, which gives a shift of
     * zero. The shifted "now" is then judged against the fixed 6–18 hour window by reading its
     * hour in the device's zone.
     */
    public static boolean isNowDayTimeInZoneTime(Context context, String location_timezone) {
        float timezone;
        try {
            timezone = Float.parseFloat(location_timezone);
        } catch (NumberFormatException e) {
            timezone = CHINA_TIME_ZONE;
        }
        float factor = timezone - CHINA_TIME_ZONE;
        long millis = getCurrentTimeMillisOfChina(context) + (long) factor * 3600 * 1000;
        return isTimeMillisDayTime(millis);
    }

    public static boolean isTimeMillisDayTime(long millis) {
        GregorianCalendar localdate = new GregorianCalendar();
        localdate.setTimeInMillis(millis);
        int hour = localdate.get(Calendar.HOUR_OF_DAY);
        return hour < DEFAULT_HOUR_DAY_END && hour >= DEFAULT_HOUR_DAY_START;
    }

    public static boolean isTimeMillisDayTime(long currentTime, long todayStartTime,
                                              long todayEndTime) {
        return isTimeMillisDayTime(currentTime, todayStartTime, todayEndTime, 0, 0);
    }

    /**
     * Zero for both tomorrow bounds means "derive them", by adding one day to today's bounds. The
     * four bounds must be positive and strictly increasing, or the check falls back to the fixed
     * 6–18 hour rule.
     */
    public static boolean isTimeMillisDayTime(long currentTime, long todayStartTime,
                                              long todayEndTime, long tomorrowStartTime, long tomorrowEndTime) {
        if (tomorrowStartTime == 0 && tomorrowEndTime == 0) {
            tomorrowStartTime = todayStartTime + ONE_DAY_MILLIONS;
            tomorrowEndTime = todayEndTime + ONE_DAY_MILLIONS;
        }
        if (0 < todayStartTime && todayStartTime < todayEndTime && todayEndTime < tomorrowStartTime
                && tomorrowStartTime < tomorrowEndTime) {
            // Slides the whole four-bound window one day at a time until currentTime falls inside
            // it. For bounds at 06:00 and 18:00 on day D and D+1, a currentTime of 20:00 on D+1
            // shifts the window once. It then sits between today's end (18:00 D+1) and tomorrow's
            // start (06:00 D+2), which is night, so the method returns false.
            if (currentTime > tomorrowEndTime) {
                while (currentTime > tomorrowEndTime) {
                    todayStartTime += ONE_DAY_MILLIONS;
                    todayEndTime += ONE_DAY_MILLIONS;
                    tomorrowStartTime += ONE_DAY_MILLIONS;
                    tomorrowEndTime += ONE_DAY_MILLIONS;
                }
            } else if (currentTime < todayStartTime) {
                while (currentTime < todayStartTime) {
                    todayStartTime -= ONE_DAY_MILLIONS;
                    todayEndTime -= ONE_DAY_MILLIONS;
                    tomorrowStartTime -= ONE_DAY_MILLIONS;
                    tomorrowEndTime -= ONE_DAY_MILLIONS;
                }
            }

            // Night is strictly between today's end and tomorrow's start, otherwise day
            return !((todayStartTime < currentTime && currentTime < tomorrowEndTime)
                    && (todayEndTime < currentTime && currentTime < tomorrowStartTime));
        } else {
            return isTimeMillisDayTime(currentTime);
        }
    }

    /**
     * The midnight of currentCityTime's date is taken in the device's zone. set() leaves the old
     * MILLISECOND value in place, so the divide and multiply by 1000 drop it and give an exact
     * midnight.
     */
    public static boolean isPastDay(long currentCityTime, long timeMillion) {
        DebugLog.d(TAG, "isPastDay currentCityTime:" + currentCityTime);
        DebugLog.d(TAG, "isPastDay timeMillion    :" + timeMillion);
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(currentCityTime);
        int year = todayCalendar.get(Calendar.YEAR);
        int month = todayCalendar.get(Calendar.MONTH);
        int day = todayCalendar.get(Calendar.DAY_OF_MONTH);
        todayCalendar.set(year, month, day, 0, 0, 0);
        long minToday = (todayCalendar.getTimeInMillis() / 1000) * 1000;
        DebugLog.i(TAG, "isPastDay minToday       :" + minToday);
        return timeMillion < minToday;
    }

    /**
     * A non-positive millis is rejected at once. "Now" is China time shifted by (timeZone − 8)
     * whole hours, and both instants are rendered with the device date format, so the comparison
     * is of date strings in the device's zone.
     */
    public static boolean isCurrentDay(Context context, long millis, float timeZone) {
        if (millis <= 0) {
            return false;
        }

        long currentTime = getCurrentTimeMillisOfChina(context) + (long) (timeZone - CHINA_TIME_ZONE) * 3600 * 1000;
        String strNow = getDateString(context, currentTime);

        String date = getDateString(context, millis);

        boolean isCurrentDay = date.equals(strNow);
        DebugLog.i(TAG, "isCurrentDay, date:" + date + ", strNow:" + strNow);
        return isCurrentDay;
    }

    /**
     * Adds (8 − device offset) hours to the current time, so reading the result in the device zone
     * shows Beijing wall-clock time; the context is not read.
     */
    public static long getCurrentTimeMillisOfChina(Context context) {
        return getTimeMillonWithTimeZone(CHINA_TIME_ZONE);
    }

    /**
     * Builds a signed fractional hour offset from the zone's raw offset, without daylight saving.
     * For example 19,800,000 ms is 330 minutes, giving 5 + 30/60 = 5.5, and −12,600,000 ms is −210
     * minutes, giving −3.5.
     */
    public static float getSystemTimeZone() {
        long systemDefault = Calendar.getInstance().getTimeZone().getRawOffset() / LocalDateUtils.MIN_IN_SECONDS / LocalDateUtils.THOUSAND;
        int hour = (int) (Math.abs(systemDefault) / LocalDateUtils.HOUR_IN_MIN);
        float min = Math.abs(systemDefault) % LocalDateUtils.HOUR_IN_MIN;
        if (systemDefault < 0) {
            return -(hour + min / LocalDateUtils.HOUR_IN_MIN);
        } else {
            return hour + min / LocalDateUtils.HOUR_IN_MIN;
        }
    }

    public static long getTimeMillonWithTimeZone(float timeZone) {
        long systemTime = System.currentTimeMillis();
        // The difference in offsets is cast to long before it is scaled to milliseconds, so a
        // half-hour part is dropped: 8 − 5.5 = 2.5 becomes 2 hours.
        return systemTime + (long) (timeZone - getSystemTimeZone()) * 3600 * 1000;
    }

    public static String convertTimezoneById(String timezoneId) {
        return String.valueOf(convertTimezoneByName(timezoneId));
    }

    /**
     * Works out the current offset of a zone id by comparing now in UTC with now in that zone, so
     * the result includes any daylight saving in effect. Any exception falls back to +8.
     */
    public static float convertTimezoneByName(String timezoneId) {
        float offset;
        try {
            Calendar timeA = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Calendar timeB = Calendar.getInstance(TimeZone.getTimeZone(timezoneId));
            int dayB = timeB.get(Calendar.DAY_OF_WEEK) - timeA.get(Calendar.DAY_OF_WEEK);
            int hourB = timeB.get(Calendar.HOUR_OF_DAY) - timeA.get(Calendar.HOUR_OF_DAY);
            int minB = timeB.get(Calendar.MINUTE) - timeA.get(Calendar.MINUTE);
            // Check boundary
            if (dayB == -6) {
                dayB = 1;
            }
            if (dayB == 6) {
                dayB = -1;
            }
            if (dayB == 1) {
                hourB += 24;
            } else if (dayB == -1) {
                hourB -= 24;
            }
            // Minutes may be negative: UTC 10:45 against 16:15 gives 6 hours and −30 minutes, so
            // the offset is 5.5.
            offset = hourB + minB / 60.0f;
        } catch (Exception e) {
            DebugLog.e(TAG, "getTimezoneById timezoneId " + timezoneId);
            offset = CHINA_TIME_ZONE;
        }
        return offset;
    }

    /**
     * Reuses one calendar in the given zone to read the date of timeMillion and then the date of
     * now, so both dates are taken in that same zone.
     */
    public static boolean isTodayInTimezone(long timeMillion, TimeZone timeZone) {
        boolean isToday = false;
        Calendar calendarA = Calendar.getInstance(timeZone);
        calendarA.setTimeInMillis(timeMillion);
        int year = calendarA.get(Calendar.YEAR);
        int month = calendarA.get(Calendar.MONTH);
        int day = calendarA.get(Calendar.DAY_OF_MONTH);

        calendarA.setTimeInMillis(System.currentTimeMillis());
        int yearB = calendarA.get(Calendar.YEAR);
        int monthB = calendarA.get(Calendar.MONTH);
        int dayB = calendarA.get(Calendar.DAY_OF_MONTH);
        if (year == yearB && month == monthB && day == dayB) {
            isToday = true;
        }
        DebugLog.d(TAG, "convertTimezoneByName offSet " + (timeZone != null ? timeZone.getID() : null) + " isToday: " + isToday);
        return isToday;
    }

    public static boolean isTodayInTimezone(long timeMillion, float timeZoneOffset) {
        String timezoneId = AccuDateUtils.formatTimeZone(timeZoneOffset);
        TimeZone timeZone = TimeZone.getTimeZone(timezoneId);
        return isTodayInTimezone(timeMillion, timeZone);
    }

    /**
     * Treats the clock time as an offset from the epoch and formats it in GMT+0, so 7:30 renders
     * as 07:30 in the user's time format, whatever the device zone.
     */
    public static String formatHourMinutesString(Context context, int hour, int minute) {
        return getCurrentHourMinutesString(context, multiplyMills(hour, minute), TimeZone.getTimeZone(ZERO_ZONE));
    }

    public static String getCurrentHourMinutesString(Context context, long locationTimeMillis, TimeZone timeZone) {
        Calendar localDate = new GregorianCalendar();
        localDate.setTimeInMillis(locationTimeMillis);
        String format = getTimeFormatWithoutAMPM(context);
        java.text.DateFormat sdf = new SimpleDateFormat(format, Locale.getDefault(Locale.Category.FORMAT));
        sdf.setTimeZone(timeZone);
        return sdf.format(localDate.getTime());
    }

    public static String formatLocationDate(long millis) {
        return formatDate(millis, FORMAT_LOCATION_DATE);
    }

    /**
     * An empty or null pattern returns an empty string. Formatting uses the English locale and the
     * device's default zone, so the "z" in the location pattern shows the device zone's
     * abbreviation.
     */
    public static String formatDate(long millis, String format) {
        if (TextUtils.isEmpty(format)) {
            DebugLog.e(TAG, "pattern is null.");
            return "";
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        java.text.DateFormat simpleGmtDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        return simpleGmtDateFormat.format(calendar.getTime());
    }

    /**
     * Setting the zone after the millis makes calendarA report the date at the location. calendarB
     * is now at the location plus one calendar day, so the method is true only when timeMillis
     * falls on tomorrow's date there.
     */
    public static boolean isNextDay(long timeMillis, float timeZone) {
        String timeZoneStr = AccuDateUtils.formatTimeZone(timeZone);
        TimeZone tz = TimeZone.getTimeZone(timeZoneStr);
        boolean nextDay = false;
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(timeMillis);
        calendarA.setTimeZone(tz);
        int yearA = calendarA.get(Calendar.YEAR);
        int monthA = calendarA.get(Calendar.MONTH);
        int dayA = calendarA.get(Calendar.DAY_OF_MONTH);

        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeZone(tz);
        calendarB.add(Calendar.DATE, 1);
        int yearB = calendarB.get(Calendar.YEAR);
        int monthB = calendarB.get(Calendar.MONTH);
        int dayB = calendarB.get(Calendar.DAY_OF_MONTH);
        if (yearA == yearB && monthA == monthB && dayA == dayB) {
            nextDay = true;
        }
        DebugLog.d(TAG, "isNextDay " + nextDay + " timeMillis " + timeMillis + " currentTimeMillis "
                + System.currentTimeMillis() + " timeZone" + " " + timeZone);
        return nextDay;
    }

    public static long getSystemCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Both calendars use the device's default zone, so "yesterday" means the day before today's
     * device date.
     */
    public static boolean isYesterday(long timeMills) {
        Calendar todayCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timeMills);
        // Step back one day so month and year boundaries are handled
        todayCal.add(Calendar.DAY_OF_MONTH, -1);
        int year = todayCal.get(Calendar.YEAR);
        int month = todayCal.get(Calendar.MONTH);
        int day = todayCal.get(Calendar.DAY_OF_MONTH);

        int year1 = timeCal.get(Calendar.YEAR);
        int month1 = timeCal.get(Calendar.MONTH);
        int day1 = timeCal.get(Calendar.DAY_OF_MONTH);
        if (year == year1
                && month == month1
                && day == day1) {
            return true;
        }
        return false;
    }

    public static boolean isWholeHour(long locationTimeMillis) {
        long dayMills = locationTimeMillis % (SECONDS_PER_DAY);
        long hourMills = dayMills % (SECONDS_PER_HOUR);
        if (hourMills == 0) {
            return true;
        } else {
            return false;
        }
    }
}
