/*
 * Builds the AdditionInfo that drives a weather animation for the city at one page position. It
 * turns the city's sunrise, sunset and current time into minutes of the day in that city's
 * timezone, and adds wind level, PM2.5, wind direction and a sunset style. One AdditionInfo
 * instance is changed in place and returned on every call, so getPeriod and earlier callers see
 * the values from the most recent getAdditionInfo call.
 */
package com.oplus.weather.main.skin

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.EffectDataUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weathereffect.AdditionInfo
import com.oplus.weathereffect.Period
import com.oplus.weathereffect.PhoneFoldState
import com.oplus.weathereffect.TimeInfo
import com.oplus.weathereffect.WindLevel

import java.util.ArrayList
import java.util.Calendar

class AnimWeatherInfoR(
    private val cityDataList: ArrayList<CityInfoLocal> = ArrayList(),
    val position: Int,
    val useTablet: Boolean,
    val isSplitScreen: Boolean,
    val isMiniApp: Boolean = false,
) {

    companion object {

        private const val TAG = "AnimWeatherInfoR"
        private const val HOUR_MINUTE = 60
        private const val DAY_HOUR = 24

        private const val LIGHT_WIND_END = 3
        private const val MIDDLE_WIND_START = 4
        private const val MIDDLE_WIND_END = 6
    }

    var isPreAnim: Boolean = false

    /**
     * Shared result object: both getAdditionInfo overloads write into this same instance and
     * return it, rather than making a new one.
     */
    private val additionInfo = AdditionInfo()

    /**
     * Fills the shared info for this page's position, then sets the fold state: tablet or split
     * screen counts as unfolded, anything else as folded.
     */
    fun getAdditionInfo(): AdditionInfo {
        val additionInfo = getAdditionInfo(position, isMiniApp)
        if (useTablet || isSplitScreen) { //平板或分屏视为展开
            additionInfo.phoneFoldState = PhoneFoldState.UNFOLD
        } else { //视为手机态收起
            additionInfo.phoneFoldState = PhoneFoldState.FOLDED
        }
        return additionInfo
    }

    /**
     * Reads whatever timeInfo the last getAdditionInfo call left in the shared info, so call
     * getAdditionInfo first to get current values.
     */
    fun getPeriod(): Int = Period.getPeriod(additionInfo.timeInfo)

    /**
     * Page position for which sunsetType was last randomised; the starting value of -1 makes the
     * first cloudy lookup roll a value.
     */
    private var prePosition = -1

    @Suppress("ComplexCondition")
    private fun getAdditionInfo(
        position: Int,
        isMiniApp: Boolean = false
    ): AdditionInfo {
        // An out-of-range position returns the shared info unchanged, so values from an earlier
        // call stay in it.
        if (position >= cityDataList.size || position < 0) {
            DebugLog.w(TAG, "getAdditionInfo, position or size err!")
            return additionInfo
        }
        val cityInfoLocal = cityDataList[position]
        val timeInfo = additionInfo.timeInfo ?: TimeInfo()

        val cityTimezone = cityInfoLocal.getCityTimezone()
        val c = Calendar.getInstance()
        DebugLog.ds(TAG, "getAdditionInfo, cityInfoLocal:$cityInfoLocal")

        val todayWeather = cityInfoLocal.getTodayWeather()
        if (todayWeather == null) {
            // Without weather data, default times are filled in only in night mode outside the
            // mini app; otherwise timeInfo keeps its old values.
            if (!isMiniApp && LocalUtils.isNightMode()) { //无天气数据时使用默认日出日落时间
                timeInfo.sunriseTime = 360
                timeInfo.sunsetTime = 1080
                // Current time uses the system timezone, so getTargetTimezoneHour sees a zero
                // difference and keeps the local hour.
                timeInfo.currentTime = getMinutesInDay(c, System.currentTimeMillis(), LocalDateUtils.getSystemTimeZone())
                DebugLog.d(TAG, "default sunriseTime -> ${timeInfo.sunriseTime} | default sunsetTime -> ${timeInfo.sunsetTime} | " +
                        "currentTime -> ${timeInfo.currentTime} | systemTimeZone -> ${LocalDateUtils.getSystemTimeZone()}")
                additionInfo.timeInfo = timeInfo
            } else {
                DebugLog.w(TAG, "getAdditionInfo, todayWeather == null!")
            }
        } else {
            val sunriseTime = todayWeather.sunriseTime
            val sunsetTime = todayWeather.sunsetTime
            val sunrise = getMinutesInDay(c, sunriseTime, cityTimezone)
            val sunset = getMinutesInDay(c, sunsetTime, cityTimezone)
            timeInfo.sunriseTime = sunrise
            timeInfo.sunsetTime = sunset
            timeInfo.currentTime = getMinutesInDay(c, System.currentTimeMillis(), cityTimezone)
            DebugLog.d(TAG, "sunriseTime -> ${timeInfo.sunriseTime} | sunsetTime -> ${timeInfo.sunsetTime} | " +
                    "currentTime -> ${timeInfo.currentTime} | timezone -> $cityTimezone")
            additionInfo.timeInfo = timeInfo
            additionInfo.windLevel = getWindLevel(todayWeather.wind)
            additionInfo.pmValue = todayWeather.pm25
            additionInfo.windDirection = EffectDataUtils.getAdditionInfoWindDirection(todayWeather.windDirection)
            val weatherScreenType = WeatherTypeUtils.getWeatherScreenType(todayWeather.weatherId)
            if (weatherScreenType == WeatherTypeUtils.WeatherScreenType.CLOUDY
                || weatherScreenType == WeatherTypeUtils.WeatherScreenType.HOLO_CLOUDY
            ) {
                // sunsetType is re-rolled to 0, 1 or 2 only when the page changes, so repeated
                // refreshes of the same cloudy city keep the same sunset style.
                if (prePosition != position) {
                    additionInfo.sunsetType = (0..2).random()
                    prePosition = position
                }
            }
        }
        return additionInfo
    }


    /**
     * Returns minutes since midnight in the target zone; a null or non-positive time gives 0. The
     * calendar's local hour is shifted by getTargetTimezoneHour and the minute is kept, e.g. 10:30
     * local with a 3-hour forward shift gives 13*60+30 = 810.
     */
    private fun getMinutesInDay(c: Calendar, timeInMillis: Long?, zone: Float): Int {
        c.timeInMillis = (timeInMillis ?: 0)
        if (c.timeInMillis > 0) { //有效分钟
            val hour = c.get(Calendar.HOUR_OF_DAY)
            val minute = c.get(Calendar.MINUTE)
            val date = getTargetTimezoneHour(hour, zone)
            return HOUR_MINUTE * date + minute
        }
        return 0
    }

    private fun getTargetTimezoneHour(hour: Int, timezone: Float): Int {
        // Whole-hour offset from the system zone to the target zone, wrapped into 0..23, e.g. hour
        // 10, system zone 8, target -5: diff -13, (10-13)%24 = -3, plus 24 gives 21.
        val timezoneDiff = (timezone - LocalDateUtils.getSystemTimeZone()).toInt()
        val targetTimezoneHour = (hour + timezoneDiff) % DAY_HOUR
        return if (targetTimezoneHour < 0) {
            targetTimezoneHour + DAY_HOUR
        } else {
            targetTimezoneHour
        }
    }

    /**
     * Maps the wind scale to an effect level: 0..3 is LIGHT, 4..6 is MIDDLE, and anything else,
     * including negative values and 7 upward, is HEAVY; e.g. 5 gives MIDDLE.
     */
    private fun getWindLevel(wind: Int): WindLevel {
        return when (wind) {
            in 0..LIGHT_WIND_END -> {
                WindLevel.LIGHT
            }

            in MIDDLE_WIND_START..MIDDLE_WIND_END -> {
                WindLevel.MIDDLE
            }

            else -> {
                WindLevel.HEAVY
            }
        }
    }
}
