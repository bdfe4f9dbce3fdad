/*
 * Holds date and wind helpers for forecast data. The date helpers parse a timezone string as a
 * float hour offset and fall back to 8 when it is empty or unparsable. They then compare the
 * month-and-day keys produced by AccuDateUtils in that offset. Wind degrees are shifted by 11.25
 * and split into two direction codes.
 */
package com.oplus.weather.utils

import android.text.TextUtils
import android.text.format.DateUtils

import com.oplus.weather.service.room.entities.DailyForecastWeather

object WeatherDataUtils {
    const val TAG = "WeatherDataUtils"
    const val LEFT_WIND_DIRECTION = 1
    const val RIGHT_WIND_DIRECTION = 2
    const val LEFT_WIND_DEGREES_START = 180
    const val LEFT_WIND_DEGREES_END = 360
    const val RIGHT_WIND_DEGREES_START = 0
    const val RIGHT_WIND_DEGREES_END = 180
    const val DEFAULT_TIMEZONE_ID = 8f // 默认东八区
    /**
     * 获取当天的预报
     *
     * @param todayDate 今天日期
     * @param dailyForecastWeathers 每日预报
     * @param timeZone 时区，为空或无法解析时使用默认东八区
     *
     * @return 当天的预报，没有则返回 null
     */
    @JvmStatic
    fun getTodayForecastWeather(todayDate: Long, dailyForecastWeathers: List<DailyForecastWeather>?,
                                timeZone: String?): DailyForecastWeather? {
        // A value such as "5.5" parses to 5.5f, while a zone name like "Asia/Shanghai" throws and
        // yields 8f.
        val timezone: Float = if (TextUtils.isEmpty(timeZone)) {
            DEFAULT_TIMEZONE_ID
        } else {
            try {
                timeZone!!.toFloat()
            } catch (e: NumberFormatException) {
                DEFAULT_TIMEZONE_ID.apply {
                    DebugLog.e(TAG, "getTodayForecastWeather NumberFormatException ", e)
                }
            }
        }

        val todayMonthAndDay = AccuDateUtils.getMonthAndDaySpecWithTimezone(todayDate, timezone)
        // Returns the first forecast whose key matches today; a null or empty list, or no match,
        // returns null. Entries with a null time are converted using -1.
        dailyForecastWeathers?.forEach {
            val dailyUpdateTime = AccuDateUtils.getMonthAndDaySpecWithTimezone(it.time ?: -1, timezone)
            if (dailyUpdateTime == todayMonthAndDay) {
                return it
            }
        }
        return null
    }

    @JvmStatic
    fun isTomorrow(date: Long, timeZone: String?): Boolean {
        val timezone: Float = if (TextUtils.isEmpty(timeZone)) {
            DEFAULT_TIMEZONE_ID
        } else {
            try {
                timeZone!!.toFloat()
            } catch (e: NumberFormatException) {
                DEFAULT_TIMEZONE_ID.apply {
                    DebugLog.e(TAG, "isTomorrow NumberFormatException ", e)
                }
            }
        }

        val dailyUpdateTime = AccuDateUtils.getMonthAndDaySpecWithTimezone(date, timezone)
        // "Tomorrow" means the current time plus 24 hours, keyed in the same offset as the given
        // date.
        val tempTomorrowMonthAndDay = AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS,
                timezone)
        return dailyUpdateTime == tempTomorrowMonthAndDay
    }

    /**
     * 获取风向
     * 风向分区（角度先偏移 11.25 度）
     * 0-180度 返回 RIGHT_WIND_DIRECTION
     * 其余 返回 LEFT_WIND_DIRECTION
     */
    @JvmStatic
    fun getWindDirection(windDegrees: Int): Int {
        // For example, 350 becomes 361.25 and wraps to 1.25, so it is RIGHT; 170 becomes 181.25
        // and truncates to 181, so it is LEFT.
        val calculateValue = windDegrees + 11.25f
        val realValue = if (calculateValue > 360) {
            calculateValue - 360
        } else {
            calculateValue
        }
        // The range is 0 through 180 inclusive after truncation, so 169 degrees (180.25 truncated
        // to 180) is still RIGHT.
        return if (realValue.toInt() in RIGHT_WIND_DEGREES_START until RIGHT_WIND_DEGREES_END + 1)
            RIGHT_WIND_DIRECTION
        else LEFT_WIND_DIRECTION
    }
}
