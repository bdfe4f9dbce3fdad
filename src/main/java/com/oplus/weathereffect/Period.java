/*
 * Encodes a period as an int whose high byte (mask 0xFF00) is 0 for day and nonzero for night, and
 * whose low byte indexes PERIOD_MAP. getPeriod derives a period from a TimeInfo. For example, 259
 * is 0x0103, night with index 3, and 260 is 0x0104, night with index 4, which checkDarkMode
 * returns for dark mode.
 */
package com.oplus.weathereffect;

public abstract class Period {

    private static final int DAY_NIGHT_MASK = 0xFF00;
    private static final int PERIOD_MASK = 0x00FF;

    /**
     * Only its length is read, bounding getSafePeriodIndex to 0 through 4.
     */
    public static final int[] PERIOD_MAP = new int[]{
            0,
            1,
            2,
            259,
            260
    };

    /**
     * @param period 周期值
     * @return 是否为白天
     * @brief 判断是否为白天
     */
    public static boolean isDaytime(int period) {
        return getDayNightPeriod(period) == 0;
    }

    /**
     * @param period 周期值
     * @return 最低位的周期值，引用PERIOD_MAP，[0, 4]
     * @brief 将周期值转为最低位
     */
    public static int getSafePeriodIndex(int period) {
        int periodIdx = getPeriodIndex(period);
        if (periodIdx >= 0 && periodIdx < PERIOD_MAP.length) {
            return periodIdx;
        }
        // Out-of-range indices fall back to 0; for example, 0x0205 has index 5 and returns 0.
        return getPeriodIndex(0);
    }

    /**
     * @param period 周期值
     * @return 处理后的周期值
     * @brief 如夜间模式，如果周期值处于白天，则返回夜间的周期值
     */
    public static int checkDarkMode(int period, boolean darkMode) {
        return darkMode && isDaytime(period)
                ? 260 : period;
    }

    /**
     * 根据当前时间，日出时间，日落时间返回相应的周期值
     *
     * @param info 时间信息
     * @return 周期值
     */
    public static int getPeriod(TimeInfo info) {
        if (info == null) {
            return 0;
        }

        if (info.getSunsetTime() == info.getSunriseTime()){
            return 0;
        }

        // Day length and time since sunrise are wrapped by 24 * 60 so that a span across midnight
        // stays positive.
        int days = info.getSunsetTime() - info.getSunriseTime();
        int currentFromSunRise = info.getCurrentTime() - info.getSunriseTime();

        if (days < 0) {
            days += 24 * 60;
        }

        if (currentFromSunRise < 0) {
            currentFromSunRise += 24 * 60;
        }

        // Days shorter than 120 always give period 0. Example with sunrise 360 and sunset 1080
        // (length 720): current 400 is 40 after sunrise and gives 0, 600 gives 1, 1000 (640 after)
        // gives 2, and both 1200 and 300 (1380 after wrapping) give 259.
        if (days < 120) {
            return 0;
        }

        if (currentFromSunRise < 120) {
            return 0;
        }

        if (currentFromSunRise < days - 120) {
            return 1;
        }

        if (currentFromSunRise < days) {
            return 2;
        }

        return 259;
    }

    /**
     * 获取周期值的昼夜信息
     *
     * @param period 周期值
     * @return 日夜信息, 0 为白天
     */
    public static int getDayNightPeriod(int period) {
        return period & DAY_NIGHT_MASK;
    }

    /**
     * 取周期值的最低位
     *
     * @param period 周期值
     * @return 最低位的周期值，引用PERIOD_MAP，[0, 4]
     */
    public static int getPeriodIndex(int period) {
        return period & PERIOD_MASK;
    }

}
