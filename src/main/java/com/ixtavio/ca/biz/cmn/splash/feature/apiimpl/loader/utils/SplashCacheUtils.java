/*
 * Stores and reads a per-day cache date value in splash shared preferences under the key
 * intelligentCachedAdDate. setIntelligentCacheDate saves the text "<current millis>_<cacheDate>".
 * getIntelligentCacheDate returns the saved number only while the saved time falls on the same
 * calendar day as the given time; otherwise it returns -1.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SplashSpUtils;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Calendar;

public abstract class SplashCacheUtils {

    /**
     * 获取智能缓存日期
     *
     * @param context       Context
     * @param currentTimeMs 当前时间，毫秒
     * @return 智能缓存日期，负数表示返回初始值
     */
    public static int getIntelligentCacheDate(Context context, long currentTimeMs) {
        String times = SplashSpUtils.getString(context, "intelligentCachedAdDate", "");
        LogTool.d("SplashUtils", "getIntelligentCacheDate: " + times);
        // Nothing stored yet: report the initial value.
        if (TextUtils.isEmpty(times)) {
            return -1;
        }
        String[] timeArr = times.split("_");
        // Exactly one underscore is required; for example "t_5_6" splits into three parts and
        // yields -1.
        if (timeArr.length != 2) {
            return -1;
        }
        try {
            // With "t_5", 5 is returned when t is on the same day as currentTimeMs and -1 when t
            // is from an earlier day. A non-numeric part throws and falls through to -1 below.
            if (isSameDay(Long.parseLong(timeArr[0]), currentTimeMs)) {
                return Integer.parseInt(timeArr[1]);
            } else {
                return -1;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 设置智能缓存日期
     *
     * @param context   Context
     * @param cacheDate 缓存日期
     */
    public static void setIntelligentCacheDate(Context context, int cacheDate) {
        // The save time is written together with the value, so the value is read back only on the
        // day it was saved.
        SplashSpUtils.setString(context, "intelligentCachedAdDate", System.currentTimeMillis() + "_" + cacheDate);
        LogTool.d("SplashUtils", "setIntelligentCacheDate: cacheDate = " + cacheDate);
    }

    /**
     * Compares year, month and day of month in the default Calendar, so the result follows the
     * device's time zone; two times a minute apart across local midnight count as different days.
     */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeMillis1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timeMillis2);
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))
                && (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH))
                && (calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH));
    }
}
