/*
 * Turns numeric weather codes and air quality levels into display strings from two string-array
 * resources, each loaded lazily on first use. Weather codes index their array directly, while air
 * levels are bucketed by the thresholds in the companion object.
 */
package com.oplus.weather.service.service

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication

class DefaultWeatherDataConvert : IWeatherDataConvert {

    private val weatherCodeMapping: Array<String> by lazy {
        WeatherApplication.getAppContext().resources.getStringArray(R.array.oplus_weather_code)
    }

    private val airLevelMapping: Array<String> by lazy {
        WeatherApplication.getAppContext().resources.getStringArray(R.array.pm25_level_array_new)
    }

    override fun weatherCodeToDesc(weatherCode: Int): String {
        // Codes that are negative or at least the array size fall back to entry 0; for example,
        // both -3 and a code equal to the size give entry 0.
        val index = if (weatherCode < 0 || weatherCode >= weatherCodeMapping.size) {
            0
        } else {
            weatherCode
        }
        return weatherCodeMapping[index]
    }

    override fun airLevelToDesc(level: Int): String {
        // The branches cover every Int, so this empty default is always replaced, and
        // airLevelMapping needs at least six entries. For example, 120 is above 100 and at most
        // 150, giving entry 2, while 350 gives entry 5.
        var qualityTitle = ""
        if (level <= AIR_LEVEL[AIR_LEVEL_0]) {
            qualityTitle = airLevelMapping[AIR_LEVEL_0]
        } else if (level > AIR_LEVEL[AIR_LEVEL_0] && level <= AIR_LEVEL[AIR_LEVEL_1]) {
            qualityTitle = airLevelMapping[AIR_LEVEL_1]
        } else if (level > AIR_LEVEL[AIR_LEVEL_1] && level <= AIR_LEVEL[AIR_LEVEL_2]) {
            qualityTitle = airLevelMapping[AIR_LEVEL_2]
        } else if (level > AIR_LEVEL[AIR_LEVEL_2] && level <= AIR_LEVEL[AIR_LEVEL_3]) {
            qualityTitle = airLevelMapping[AIR_LEVEL_3]
        } else if (level > AIR_LEVEL[AIR_LEVEL_3] && level <= AIR_LEVEL[AIR_LEVEL_4]) {
            qualityTitle = airLevelMapping[AIR_LEVEL_4]
        } else if (level > AIR_LEVEL[AIR_LEVEL_4]) {
            qualityTitle = airLevelMapping[AIR_LEVEL_5]
        }
        return qualityTitle
    }

    companion object {
        /**
         * air level range
         */
        private const val AIR_LEVEL_0 = 0
        private const val AIR_LEVEL_1 = 1
        private const val AIR_LEVEL_2 = 2
        private const val AIR_LEVEL_3 = 3
        private const val AIR_LEVEL_4 = 4
        private const val AIR_LEVEL_5 = 5
        private val AIR_LEVEL = arrayOf(50, 100, 150, 200, 300)
    }

}
