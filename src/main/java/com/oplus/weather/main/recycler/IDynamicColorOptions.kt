/*
 * Builds, caches and hands out ColorOptions snapshots of a city's weather, and decides whether the
 * current time falls in the two-hour window before sunset or after sunrise. createColorOptions
 * hashes the wrapper's fields into an Int key and looks it up in an LRU cache. On a miss it builds
 * a new ColorOptions and stores it. On every call it then overwrites period and currentTime on the
 * returned instance. Implementers supply getColorOptions, and isEvening and isMorning read that
 * object's sunrise, sunset and currentTime, which are all minutes within the day.
 */
package com.oplus.weather.main.recycler

import androidx.collection.LruCache
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.UnusualWeatherUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.DebugLog
import java.util.Calendar

interface IDynamicColorOptions {
    companion object {

        /**
         * Two hours in minutes, the same unit as sunriseTime, sunsetTime and currentTime.
         */
        private const val GRADIENT_TIME = 2 * 60

        private val TAG = "IDynamicColorOptions"

        /**
         * Holds at most 15 entries, keyed by getCacheKey's hash; a hit returns the same mutable
         * instance, so every caller with that key shares it.
         */
        private val optionsCache = LruCache<Int, IDynamicColorOptions.ColorOptions>(15)

        @JvmStatic
        val defaultColorOptions: IDynamicColorOptions by lazy {
            object : IDynamicColorOptions {
                override fun getColorOptions(): IDynamicColorOptions.ColorOptions =
                    IDynamicColorOptions.ColorOptions()
            }
        }


        @JvmStatic
        public fun createColorOptions(
            ww: WeatherWrapper
        ): IDynamicColorOptions.ColorOptions {
            val code = ww.getCacheKey()
            var options = optionsCache.get(code)
            if (options == null) {
                // weatherType and cityTimeZone are assigned before parseSunriseSunsetTime because
                // that conversion reads this.cityTimeZone.
                options = IDynamicColorOptions.ColorOptions().apply {
                    this.weatherType = ww.weatherInfoModel.mWeatherCode
                    this.cityTimeZone = ww.cityTimezone
                    val sunrise = ww.weatherInfoModel.mSunriseTime
                    val sunset = ww.weatherInfoModel.mSunsetTime
                    parseSunriseSunsetTime(sunrise, sunset)
                    // The instance is cached before unusualWeather is set, but it is the same
                    // object, so the later assignment still shows up in the cached entry.
                    optionsCache.put(code, this)

                    //判断天气特殊信息
                    val expiredTime = UnusualWeatherUtils.getExpireTime(
                        this.weatherType, ww.period, this.cityTimeZone, ww.weatherInfoModel.mSunriseTime, ww.weatherInfoModel.mSunsetTime
                    )
                    // Humidity and wind power that are missing or not numeric are passed as 0.
                    this.unusualWeather = UnusualWeatherUtils.supportUnusualWeather(ww.locationKey ?: "",
                        ww.weatherInfoModel.mNowHumidity?.toIntOrNull() ?: 0, ww.weatherInfoModel.pM25,
                        ww.weatherInfoModel.mNowWindPower?.toIntOrNull() ?: 0, expireTime = expiredTime, hasAirQuality = ww.isCnCity)
                }
                DebugLog.d(TAG, "createColorOptions key $code miss cache create options $options cache size ${optionsCache.size()}")
            }
            // This runs on cache hits too, so the shared instance's currentTime follows the clock
            // on each call instead of keeping the value from when it was built.
            options.period = ww.period
            options.currentTime = WeatherCardUtils.getMinutesInDay(
                Calendar.getInstance(),
                System.currentTimeMillis(),
                ww.cityTimezone
            )
            return options
        }


        /**
         * Fields from period through timezone are joined with dashes; locationKey, pM25, humidity
         * and wind power are appended with no separator between them.
         */
        private fun WeatherWrapper.getCacheKey(): Int {
            val sb = StringBuilder()
            sb.append(this.period)
            sb.append("-")
            sb.append(this.weatherInfoModel.mWeatherCode)
            sb.append("-")
            sb.append(this.weatherInfoModel.mSunriseTime)
            sb.append("-")
            sb.append(this.weatherInfoModel.mSunsetTime)
            sb.append("-")
            sb.append(this.cityTimezone)
            sb.append("-")
            sb.append(this.locationKey)
            sb.append(this.weatherInfoModel.pM25)
            sb.append(this.weatherInfoModel.mNowHumidity)
            sb.append(this.weatherInfoModel.mNowWindPower)
            return sb.toString().hashCode()
        }


        @JvmStatic
        fun getDefaultOptions(): IDynamicColorOptions.ColorOptions {
            return defaultColorOptions.getColorOptions()
        }

        @JvmStatic
        fun getMinutesInDay(time: Long, timeZone: Float): Int {
            return WeatherCardUtils.getMinutesInDay(Calendar.getInstance(), time, timeZone)
        }
    }

    fun getColorOptions(): ColorOptions

    /**
     * Window is [sunset-120, sunset); for example, sunset 1080 (18:00) gives true for currentTime
     * 960 through 1079.
     */
    fun isEvening(): Boolean {
        val options = getColorOptions()
        if (this.between(options.sunsetTime - GRADIENT_TIME, options.sunsetTime, options.currentTime)) {
            return true
        }
        return false
    }

    /**
     * Window is [sunrise, sunrise+120); for example, sunrise 360 gives true for currentTime 360
     * through 479.
     */
    fun isMorning(): Boolean {
        val options = getColorOptions()
        if (this.between(options.sunriseTime, options.sunriseTime + GRADIENT_TIME, options.currentTime)) {
            return true
        }
        return false
    }

    private fun between(
        min: Int,
        max: Int,
        time: Int
    ): Boolean {
        // An empty or reversed range returns false, and the window never wraps past midnight.
        if (min >= max) return false
        return time in min until max
    }

    /**
     * Generated copy, toString and component functions cover only the constructor properties, not
     * unusualWeather or currentTime.
     */
    data class ColorOptions(
        var weatherType: Int = 0,
        var period: Int = 0,
        var sunriseTime: Int = 0,
        var sunsetTime: Int = 0,
        var cityTimeZone: Float = WeatherCardUtils.getCityTimezone("8.0")
    ) {
        var unusualWeather: Boolean = false
        var currentTime: Int = 0

        /**
         * Takes epoch-millisecond timestamps, the same input createColorOptions passes as
         * System.currentTimeMillis, and stores them as minutes within the day in cityTimeZone.
         */
        fun parseSunriseSunsetTime(sunriseTime: Long, sunsetTime: Long) {
            this.sunriseTime = WeatherCardUtils.getMinutesInDay(
                Calendar.getInstance(),
                sunriseTime,
                this.cityTimeZone
            )
            this.sunsetTime = WeatherCardUtils.getMinutesInDay(
                Calendar.getInstance(),
                sunsetTime,
                this.cityTimeZone
            )
        }

        /**
         * This uses the zone present at construction; createColorOptions later overwrites it with
         * the wrapper's zone.
         */
        init {
            currentTime = WeatherCardUtils.getMinutesInDay(
                Calendar.getInstance(),
                System.currentTimeMillis(),
                this.cityTimeZone
            )
        }

        override fun hashCode(): Int {
            return "$weatherType $period $sunsetTime $sunriseTime $cityTimeZone $unusualWeather"
                .hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ColorOptions) return false
            if (weatherType != other.weatherType) return false
            if (period != other.period) return false
            if (sunriseTime != other.sunriseTime) return false
            if (sunsetTime != other.sunsetTime) return false
            // Float.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
            // ==.
            if (cityTimeZone.compareTo(other.cityTimeZone) != 0) return false
            return true
        }
    }
}
