/*
 * Compact, serializable weather snapshot for one city, with helpers for day or night, period,
 * rounded temperature and air-quality label. Equality and hash use the same nine constructor
 * fields, so cityId, warnWeather and the mutable body fields are ignored. A single shared
 * placeholder with city id FAKE_CITY_ID is built lazily on first request.
 */
package com.oplus.weather.main.model

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.Period
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import java.io.Serializable
import kotlin.math.roundToInt

data class SimpleWeather(
    val weatherIndex: Int,
    val weatherId: Int,
    val sunriseTime: Long,
    val sunsetTime: Long,
    val cityId: Int,
    val warnWeather: String?,
    val currentTemp: String?,
    val currentWeather: String?,  //如晴、雨等
    val aqi: Int,  //空气质量
    val pm25: Int,  //空气质量
    val wind: Int  //风力级别

) : Serializable {
    companion object {
        const val FAKE_CITY_ID = -2

        @JvmStatic
        fun createFakeSimpleWeather(): SimpleWeather {
            // Returns the same lazily built instance on every call, so writes to its mutable
            // fields such as locationKey or humidity are seen by every holder.
            return defaultSimpleWeather
        }

        private val defaultSimpleWeather: SimpleWeather by lazy {
            SimpleWeather(
                0, 56,
                0, 0,
                FAKE_CITY_ID, null, null, null, 0, 0, 0
            )
        }
    }


    var windDirection: Int = 1

    /**
     * Cached by isDayTime on its first call and never refreshed, so a long-lived instance keeps
     * the answer from that moment.
     */
    private var dayTime: Boolean? = null

    var locationKey: String? = null

    var humidity = 0

    fun isDayTime(): Boolean {
        if (dayTime == null) {
            dayTime = LocalDateUtils.isTimeMillisDayTime(
                System.currentTimeMillis(),
                sunriseTime,
                sunsetTime
            )
        }
        return dayTime!!
    }

    fun getPeriod(timeZone: Float): Int {
        return Period.getPeriod(locationKey, timeZone, sunriseTime, sunsetTime)
    }

    /**
     * Returns Integer.MAX_VALUE when the text is none, ends with the centigrade sign or does not
     * parse; otherwise it rounds, so "21.5" gives 22 and "-3.5" gives -3.
     */
    fun getCurrentTemperature(): Int {
        var temp = Integer.MAX_VALUE
        if (!LocalUtils.isInfoNone(currentTemp) && isLegalTemp(currentTemp)) {
            temp = currentTemp!!.toDoubleOrNull()?.roundToInt() ?: return Integer.MAX_VALUE
        }
        return temp
    }

    /**
     * 获取空气质量等级
     */
    fun getAQILevel(): String {
        // Zero AQI yields "~". The loop picks the first threshold the value does not exceed; above
        // every threshold it points at the last label, and an index outside the label array yields
        // "-".
        if (aqi == 0) return "~"
        val levels =
            WeatherApplication.getAppContext().resources.getStringArray(R.array.pm25_level_array_new)
        var levelIndex = 0
        for (i in Constants.AirQuality.AQI_LEVEL.indices) {
            if (aqi > Constants.AirQuality.AQI_LEVEL[i]) {
                levelIndex = levels.size - 1
                continue
            }
            levelIndex = i
            break
        }

        return if (levelIndex in levels.indices) {
            levels[levelIndex]
        } else {
            "-"
        }
    }

    override fun equals(other: Any?): Boolean =
        other is SimpleWeather && weatherIndex == other.weatherIndex && weatherId == other.weatherId &&
                aqi == other.aqi && pm25 == other.pm25 && currentTemp == other.currentTemp &&
                currentWeather == other.currentWeather && wind == other.wind &&
                sunriseTime == other.sunriseTime && sunsetTime == other.sunsetTime

    override fun hashCode(): Int =
        listOf(weatherIndex, weatherId, aqi, pm25, currentTemp, currentWeather, wind, sunriseTime, sunsetTime).hashCode()


    private fun isLegalTemp(temp: String?): Boolean {
        val dot = WeatherApplication.getAppContext().getString(R.string.centigrade)
        return !(temp != null && temp.endsWith(dot, false))
    }

    private fun parseTime(time: String?): Long {
        return time?.toLongOrNull() ?: 0L
    }

    fun getWeatherName(): String = currentWeather ?: "-"
}
