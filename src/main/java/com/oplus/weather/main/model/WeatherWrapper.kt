package com.oplus.weather.main.model

import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.WeatherLocalResUtils
import com.oplus.weather.utils.WeatherTypeUtils

/**
 * 24 × 3600 × 1000 = 86,400,000 ms.
 */
const val ONE_DAY = 24 * 3600 * 1000L
private const val EMPTY = "~"
private const val UNKNOWN = "-"

const val UV_WEAKEST = 0
const val UV_WEAK = 1
const val UV_MEDIUM = 2
const val UV_STRONG = 3
const val UV_STRONGEST = 4

private const val TYPE_LIFE_INDEX = 1
private const val TYPE_AQI = 2
/**
 * Direction marks keep the percent sign beside its number in mixed left-to-right and right-to-left
 * text.
 */
private const val PERCENT_CHAR = "\u200E%\u200E"
private const val ARAB_PERCENT_CHAR = "\u200F\u066A\u200F"
private const val TAG = "WeatherWrapper"

val UV_LEVELS = intArrayOf(2, 4, 6, 9)
val AQI_LEVEL = intArrayOf(50, 100, 150, 200, 300)

fun getWeatherTypeIcon(
    weatherType: Int,
    isDayTime: Boolean,
    isDark: Boolean,
    isCard: Boolean,
    period: Int = -1
): Int {
    val localWeatherType = WeatherTypeUtils.getLocalCorrectWeatherType(
        weatherType, isDayTime
    )
    // Cards follow the OOS UI setting, other icons the OOS check.
    val flag = if (isCard) {
        WeatherCardUtils.getUseOOSUi()
    } else {
        WeatherCardUtils.isOOS()
    }
    val isLightWeatherIcon = flag && WeatherCardUtils.isLightCardBackground(
        ResourcesUtils.isNightMode(),
        period
    )
    // Dark sets are picked first; a light card background on OOS takes the DARK_OOS set in both
    // branches.
    if (isDark) {
        if (isCard) {
            return if (isLightWeatherIcon) {
                WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_OOS[localWeatherType]
            } else {
                if (WeatherCardUtils.isOOS() && WeatherCardUtils.isQuickCard().get()) {
                    WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK[localWeatherType]
                } else {
                    WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_DEFAULT[localWeatherType]
                }
            }
        } else {
            return WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK[localWeatherType]
        }
    }
    return if (isCard) {
        if (isLightWeatherIcon) {
            WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_OOS[localWeatherType]
        } else {
            WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DEFAULT[localWeatherType]
        }
    } else {
        WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER[localWeatherType]
    }
}
