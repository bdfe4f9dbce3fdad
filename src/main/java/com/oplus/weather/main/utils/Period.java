/*
 * Decides which stage of the day a city's current local time falls in, returning one of the PERIOD
 * constants, and maps stages to night or day. The public getPeriod first honours a stored mock
 * value when mocking is on and sends equal sunrise and sunset to PolarDayNightUtils. Otherwise it
 * converts now, sunrise and sunset to minutes of the day in the city's zone, and the private
 * getPeriod classifies them against bands derived from the daylight length. getCardPeriod,
 * useNightMode and getNightTime then reshape or interpret that result.
 */
package com.oplus.weather.main.utils;

import androidx.annotation.IntRange;

import com.oplus.weather.WeatherApplication;
import com.oplus.weather.common.osdk.VersionUtils;
import com.oplus.weather.main.skin.ThemeUtil;
import com.oplus.weather.managers.SharedPreferenceManager;
import com.oplus.weather.quickcard.CardUtils;
import com.oplus.weather.quickcard.utils.WeatherCardUtils;
import com.oplus.weather.setting.WeatherMockActivity;
import com.oplus.weather.utils.AppFeatureUtils;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.LocalDateUtils;
import com.oplus.weather.utils.LocalUtils;

import java.util.Calendar;

public class Period {
    private static final String TAG = "Period";

    public static final int PERIOD_MORNING = 0;
    public static final int PERIOD_NOON = 1;
    public static final int PERIOD_NIGHTFALL = 2;
    public static final int PERIOD_DAWN = 3;
    /**
     * 午后
     */
    public static final int PERIOD_AFTERNOON = 4;
    public static final int PERIOD_EVENING = 5;
    public static final int PERIOD_NIGHT = 9 + 250;


    /**
     * Fraction of the daylight span used both for morning, counted after sunrise, and for
     * nightfall, counted before sunset.
     */
    private static final float MORNING_OR_NIGHT_FALL_TIME = ((float) 1 / 10);
    private static final float MORNING_OR_AFTERNOON_TIME = ((float) 1 / 2);  // 正午
    /**
     * Minutes before sunrise counted as dawn and after sunset counted as evening.
     */
    private static final int DAWN_OR_EVENING_OFFSET = 30;
    /**
     * Daylight spans of this many minutes or fewer are split only into noon and night.
     */
    private static final int NIGHTFALL_OFFSET = 120;

    private static final int DAY_MINUTE = 24 * 60;  // 一天的分钟数
    private static final int MINUTE_TO_MILLS = 60 * 1000;

    /**
     * 获取当前时间属于哪一个时段， 返回值见{@link Period#PERIOD_AFTERNOON Period#PERIOD_DAWN Period#PERIOD_MORNING
     * Period#PERIOD_NIGHT Period#PERIOD_NIGHTFALL Period#PERIOD_NOON}
     */
    private static int getPeriod(@IntRange(from = 0, to = DAY_MINUTE) int nowTime,
                                 @IntRange(from = 0, to = DAY_MINUTE) int sunrise,
                                 @IntRange(from = 0, to = DAY_MINUTE) int sunset) {
        // Inputs are minutes of the day; equal rise and set give noon for any time.
        if (sunrise == sunset) {
            return PERIOD_NOON;
        }
        // Sunset earlier than sunrise means daylight spans midnight: times from sunrise on, or
        // before sunset, are noon and the rest is night, e.g. rise 1200 and set 300 make 100 noon
        // and 600 night.
        if (sunset < sunrise) {
            //空白日
            if (nowTime < sunset || nowTime >= sunrise) {
                return PERIOD_NOON;
            } else {
                return PERIOD_NIGHT;
            }
        } else {
            if (sunset - sunrise <= NIGHTFALL_OFFSET) {
                //极夜
                if (nowTime < sunrise || nowTime >= sunset) {
                    return PERIOD_NIGHT;
                } else {
                    return PERIOD_NOON;
                }
            } else {
                // dawn: minute∈[sunrise-30,sunrise)
                // morning: minute∈[sunrise, sunrise + (sunset - sunrise)的十分之一)
                // noon: minute∈[sunrise + (sunset - sunrise)的十分之一, sunrise + (sunset - sunrise)的十分之五)
                // afternoon: minute∈[sunrise + (sunset - sunrise)的十分之五, sunrise + (sunset - sunrise)的十分之九)
                // nightfall: minute∈[sunrise + (sunset - sunrise)的十分之九, sunset)
                // evening: minute∈[sunset, sunset+30)
                // night: 其他时间
                if (between(nowTime, sunrise - DAWN_OR_EVENING_OFFSET, sunrise)) {
                    return PERIOD_DAWN;
                } else if (between(nowTime, sunrise, getPeriodMorningTime(sunrise, sunset))) {
                    return PERIOD_MORNING;
                } else if (between(nowTime, getPeriodMorningTime(sunrise, sunset), getPeriodNoonTime(sunrise, sunset))) {
                    return PERIOD_NOON;
                } else if (between(nowTime, getPeriodNoonTime(sunrise, sunset), getPeriodNightfallTime(sunrise, sunset))) {
                    return PERIOD_AFTERNOON;
                } else if (between(nowTime, getPeriodNightfallTime(sunrise, sunset), sunset)) {
                    return PERIOD_NIGHTFALL;
                } else if (between(nowTime, sunset, sunset + DAWN_OR_EVENING_OFFSET)) {
                    return PERIOD_EVENING;
                } else {
                    return PERIOD_NIGHT;
                }
            }
        }
    }

    /**
     * 获取某个城市的对应时区的时间属于哪一个时段
     * 注意：功能和其他两个getPeriod方法不一样
     *
     * @param tzOffset 该城市的时区偏移
     * @param sunrise  该城市的日出时间
     * @param sunset   该城市的日落时间
     * @return 该城市当前时间的时段
     */
    public static int getPeriod(String city, float tzOffset, long sunrise, long sunset) {
        if (WeatherMockActivity.Companion.getWeatherMockEnable()) {
            // -1 is the default meaning no mock period is stored, so the real calculation runs.
            int mockPeriod = SharedPreferenceManager.sharedPreferences.getInt("mock_period", -1);
            if (mockPeriod != -1) {
                DebugLog.d(TAG, "mockEnable mockPeriod  =" + mockPeriod);
                return mockPeriod;
            }
        }
        if (sunset == sunrise) {
            //可能是空白日 极夜 极昼
            return PolarDayNightUtils.getPolarPeriod(city, tzOffset);
        } else {
            //通常 sunrise 小于当前系统时间 小于 sunset 属于白天
            //当前系统时间 不在 sunrise 和 sunset 之间，属于晚上。
            return getPeriod(tzOffset, sunrise, sunset);
        }
    }

    /**
     * 获取某个城市的对应时区的时间属于哪一个时段
     *
     * @param tzOffset 该城市的时区偏移
     * @param sunrise  该城市的日出时间
     * @param sunset   该城市的日落时间
     * @return 该城市当前时间的时段
     */
    public static int getPeriod(float tzOffset, long sunrise, long sunset) {
        // Both timestamps zero is treated as noon without reading the clock.
        if (sunrise == 0L && sunset == 0L) {
            return Period.PERIOD_NOON;
        }
        Calendar calendar = Calendar.getInstance();
        // Shift from the device zone to the city zone, plus 24 so the sum with an hour stays
        // positive before the modulo. E.g. city 9 and device 8 give 25; at 14:30, (14 + 25) % 24 =
        // 15, so nowTime is 15 * 60 + 30 = 930. Half-hour zones keep the fraction until the cast:
        // offset 21.5 at 14:30 gives 11.5 * 60 = 690, plus 30 = 720.
        float offset = tzOffset - LocalDateUtils.getSystemTimeZone() + 24;
        int nowTime = (int) ((calendar.get(Calendar.HOUR_OF_DAY) + offset) % 24 * 60)
                + calendar.get(Calendar.MINUTE);
        // The same Calendar is reused, so rise and set take the hour and minute of each timestamp
        // in the default zone, shifted by the same offset as now.
        calendar.setTimeInMillis(sunrise);
        final int rise = (int) ((calendar.get(Calendar.HOUR_OF_DAY) + offset) % 24 * 60)
                + calendar.get(Calendar.MINUTE);
        calendar.setTimeInMillis(sunset);
        final int set = (int) ((calendar.get(Calendar.HOUR_OF_DAY) + offset) % 24 * 60)
                + calendar.get(Calendar.MINUTE);
        return getPeriod(nowTime, rise, set);
    }

    /**
     * Daylight length in milliseconds, from sunrise and sunset converted to city-zone minutes as
     * in getPeriod; only hour and minute are used, and the plain difference set - rise is taken
     * without wrapping at midnight.
     */
    public static int getDayTimeMills( float tzOffset, long sunrise, long sunset){
        Calendar calendar = Calendar.getInstance();
        float systemTimeZone = LocalDateUtils.getSystemTimeZone();

        calendar.setTimeInMillis(sunrise);
        float offset = tzOffset - systemTimeZone + 24;
        final int rise = (int) ((calendar.get(Calendar.HOUR_OF_DAY) + offset) % 24 * 60)
                + calendar.get(Calendar.MINUTE);

        calendar.setTimeInMillis(sunset);
        final int set = (int) ((calendar.get(Calendar.HOUR_OF_DAY) + offset) % 24 * 60)
                + calendar.get(Calendar.MINUTE);

        // E.g. rise 360 and set 1080 give 720 * 60000 = 43,200,000.
        return (set - rise) * MINUTE_TO_MILLS;
    }

    /**
     * 清晨时间
     */
    private static int getPeriodMorningTime(@IntRange(from = 0, to = DAY_MINUTE) int sunrise,
                                            @IntRange(from = 0, to = DAY_MINUTE) int sunset) {
        // Rounded to whole minutes; a 725-minute span gives 72.5, rounded to 73, so morning ends
        // at sunrise + 73.
        return sunrise + Math.round((sunset - sunrise) * MORNING_OR_NIGHT_FALL_TIME);
    }

    /**
     * 中午时间
     */
    private static int getPeriodNoonTime(@IntRange(from = 0, to = DAY_MINUTE) int sunrise,
                                         @IntRange(from = 0, to = DAY_MINUTE) int sunset) {
        return sunrise + Math.round((sunset - sunrise) * MORNING_OR_AFTERNOON_TIME);
    }

    /**
     * 傍晚时间
     */
    private static int getPeriodNightfallTime(@IntRange(from = 0, to = DAY_MINUTE) int sunrise,
                                              @IntRange(from = 0, to = DAY_MINUTE) int sunset) {
        // Mirrors morning: nightfall starts the same rounded tenth of the span before sunset.
        return sunset - Math.round((sunset - sunrise) * MORNING_OR_NIGHT_FALL_TIME);
    }

    public static boolean getDayTime(int period) {
        return !getNightTime(period);
    }

    /**
     * Compares epoch milliseconds with the current clock, so any past timestamp counts, not only
     * today's.
     */
    public static boolean isOverTodaySunset(long sunset) {
        return sunset < System.currentTimeMillis();
    }

    /**
     * 天气卡片的时段
     *
     * @param city 城市
     * @param tzOffset 时区
     * @param sunrise 日出时间
     * @param sunset 日落时间
     * @return 根据{@link Period#getPeriod(String, float, long, long)}算出的对应时段，并根据{@link WeatherCardUtils#getUseOOSUi()}或者{@link CardUtils#use16UI}进行修改
     */
    public static int getCardPeriod(String city, float tzOffset, long sunrise, long sunset) {
        // May be a mock value when mocking is on.
        int period = Period.getPeriod(city, tzOffset, sunrise, sunset);
        // Outside the 16 UI, or whenever the OOS UI flag is set, the day stages collapse: dawn,
        // evening and night become night, and afternoon becomes noon.
        if (!CardUtils.use16UI(WeatherApplication.getAppContext()) || WeatherCardUtils.getUseOOSUi()) {
            if (Period.getNightTime(period)) {
                period = Period.PERIOD_NIGHT;
            } else if (period == Period.PERIOD_AFTERNOON) {
                period = Period.PERIOD_NOON;
            }
        }
        return period;
    }

    /**
     * 检查是否需要使用夜景模式
     */
    public static boolean useNightMode(int period) {
        // With VersionUtils.isQ() true, the old weather animation not in use and neither an MP4
        // nor a picture theme active, night follows the period alone; otherwise the system night
        // mode also counts.
        if (VersionUtils.isQ() && !AppFeatureUtils.isUseWeatherAnimOld() && !ThemeUtil.isMp4ThemeActive() && !ThemeUtil.isPictureThemeActive()) {
            return getNightTime(period);
        }
        return getNightTime(period) || LocalUtils.isNightMode();
    }

    private static boolean between(@IntRange(from = 0, to = DAY_MINUTE) int value,
                                   @IntRange(from = 0, to = DAY_MINUTE) int begin,
                                   @IntRange(from = 0, to = DAY_MINUTE) int end) {
        // An empty or reversed range matches nothing; the end is exclusive, so value == end is
        // false.
        if (begin >= end) {
            return false;
        }
        return value >= begin && value < end;
    }

    public static boolean getNightTime(int period) {
        // Dawn and evening count as night here, so getDayTime treats morning, noon, afternoon and
        // nightfall as day.
        return period == Period.PERIOD_DAWN || period == Period.PERIOD_EVENING || period == Period.PERIOD_NIGHT;
    }

}
