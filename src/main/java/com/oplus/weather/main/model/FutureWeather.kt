/*
 * Holds one day's forecast for a city and turns its millisecond date into display text for a given
 * time-zone offset. Date text comes from AccuDateUtils and LocalDateUtils, and localized words
 * come from the application context. A dash placeholder is returned when the date is not positive
 * or no context is available.
 */
package com.oplus.weather.main.model

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils

data class FutureWeather(
    val cityId: Int,
    val date: Long,
    var dayWeatherId: Int,
    val dayWeather: String,
    val nightWeatherId: Int,
    val nightWeather: String,
    var dayTemplate: Int,
    var nightTemplate: Int,
    val sunriseTime: Long,
    val sunsetTime: Long,
    val dateIndex: Int,
    var precipitationProbability: Int,
    val dailyLink: String? = null,
    var tempUnitInfo: String = "",
    val moonriseTime: Long = 0L,
    val moonsetTime: Long = 0L,
    val moonPhase: String? = null,
    val moonPhaseCode: String? = null
) {
    /**
     * Placeholder for missing date text. It is declared in the body, so it is left out of equals
     * and toString.
     */
    private val UNKNOWN = "-"

    fun getDateMonthDay(timeZone: Float): String {
        val dateTimeStr = if (date > 0L) {
            AccuDateUtils.getMonthAndDayBiasFormatWithTimezone(date, timeZone)
        } else {
            null
        }
        // A date of zero or below, or a null from the formatter, gives "-/-".
        return dateTimeStr ?: "-/-"
    }

    fun getDateWithoutWeek(todayFormat: Boolean, timeZone: Float): String {
        var dateTimeStr: String? = null
        if (date > 0L) {
            dateTimeStr = AccuDateUtils.getMonthAndDayBiasFormatWithTimezone(date, timeZone)
            val todayDate = AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis(), timeZone)
            // 86400000 ms is one day, so this is the same clock time yesterday, formatted in the
            // same offset.
            val yesterdayDate = AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis()- 86400000L, timeZone)
            val context = WeatherApplication.getAppContext()
            // Without a context the label strings cannot be read, so the plain formatted date is
            // returned even when todayFormat is set.
            if (context == null) {
                DebugLog.w("FutureWeather", "getDateWithoutWeek: WeatherApplication.getAppContext() returned null, returning default value")
                return dateTimeStr ?: UNKNOWN
            }
            if (todayFormat) {
                // The localized word replaces the date only when the strings match exactly.
                // Tomorrow is not labeled here.
                dateTimeStr = if (dateTimeStr == todayDate) {
                    context.getString(R.string.today)
                } else if (dateTimeStr == yesterdayDate) {
                    context.getString(R.string.yesterday)
                } else {
                    dateTimeStr
                }
            }
        }
        return dateTimeStr ?: UNKNOWN
    }

    fun getWeek(timeZone: Float, todayFormat: Boolean): String? {
        val date = date
        val context = WeatherApplication.getAppContext()
        // This check runs before todayFormat is tested, so a missing context gives the placeholder
        // in both modes.
        if (context == null) {
            DebugLog.w("FutureWeather", "getWeek: WeatherApplication.getAppContext() returned null, returning default value")
            return UNKNOWN
        }
        return if (todayFormat) {
            var dateTimeStr: String? = null
            if (date > 0L) {
                val recordDate = AccuDateUtils.getMonthAndDaySpecWithTimezone(date, timeZone)
                val todayDate = AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis(), timeZone)
                val yesterdayDate = AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis() - 86400000L, timeZone)
                val tomorrowDate = AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis() + 86400000L, timeZone)
                // For example, a record dated one day after now in this offset matches
                // tomorrowDate and gets the tomorrow string. Any other day falls back to the
                // weekday name.
                dateTimeStr = when (recordDate) {
                    todayDate -> context.getString(R.string.today)
                    yesterdayDate -> context.getString(R.string.yesterday)
                    tomorrowDate -> context.getString(R.string.tomorrow)
                    else -> LocalDateUtils.getWeekString(context, date, timeZone)
                }
            }
            // This returns from the function directly, and a non-positive date ends here as the
            // placeholder.
            return dateTimeStr ?: UNKNOWN
        } else {
            // The trailing elvis covers only a null weekday string from this branch.
            LocalDateUtils.getWeekString(context, date, timeZone)
        }?: UNKNOWN
    }

    fun getDayWeatherTypeIcon(isDark: Boolean, isCard: Boolean = false, period: Int = -1): Int {
        return getWeatherTypeIcon(dayWeatherId, true, isDark, isCard, period)
    }

    fun getFutureDayPrecipitationProbabilityStr(): String {
        return WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability)
    }
}
