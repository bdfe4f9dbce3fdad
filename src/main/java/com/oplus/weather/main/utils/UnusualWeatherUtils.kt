/*
 * Decides whether a city is in an "unusual weather" state and remembers a positive result until an
 * expiry timestamp. A positive result is stored per city key in a SharedPreferences file and in an
 * in-memory ConcurrentHashMap. A lookup reads the map first, then falls back to the preferences
 * and copies a match back into the map. supportUnusualWeather is the entry point: it checks the
 * remembered state first, then the humidity, air-quality and wind-power ranges, and saves on a
 * match. getExpireTime derives an expiry timestamp from the weather type and period, and each save
 * also purges stored entries whose timestamp has already passed.
 */
package com.oplus.weather.main.utils

import android.content.Context
import android.content.SharedPreferences

import com.oplus.weather.WeatherApplication
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherTypeUtils

import java.util.concurrent.ConcurrentHashMap

object UnusualWeatherUtils {

    private val TAG = "UnusualWeatherUtils"
    private val UNUSUAL_WEATHER_SHARED_NAME = "unusual_weather"

    /**
     * Each START/END pair here is an inclusive range tested in supportUnusualWeather: humidity 60
     * and 80 pass, 59 and 81 fail.
     */
    private const val HUMIDITY_START: Int = 60
    private const val HUMIDITY_END: Int = 80

    private const val PM25_START: Int = 20
    private const val PM25_END: Int = 100

    private const val WIND_POWER_START: Int = 1
    private const val WIND_POWER_END: Int = 3

    /**
     * Created on first access to the object, so the application context must already be available
     * by then.
     */
    private val unusualWeatherShared: SharedPreferences =
        WeatherApplication.getAppContext()
            .getSharedPreferences(UNUSUAL_WEATHER_SHARED_NAME, Context.MODE_PRIVATE)

    /**
     * Holds city key to expiry millis for positive results, so repeated checks skip preference
     * reads.
     */
    private val cacheMap = ConcurrentHashMap<String, Long>()

    @JvmStatic
    private fun removeExpireUnusualWeather() {
        // A value that is not a Long counts as 0 and is therefore expired; each expired key is
        // removed from preferences and cache with its own synchronous commit.
        val weatherMap = unusualWeatherShared.all
        for (entry in weatherMap.entries) {
            var value = entry.value as? Long
            if (value == null) value = 0L
            if (value < System.currentTimeMillis()) {
                val editor = unusualWeatherShared.edit()
                editor.remove(entry.key)
                cacheMap.remove(entry.key as String)
                editor.commit()
            }
        }
    }

    @JvmStatic
    private fun saveUnusualWeather(cityKey: String, expireTime: Long) {
        val unusualWeatherEdit = unusualWeatherShared.edit()
        // Both branches end with the same expiry in map and editor; an existing key is only
        // removed first.
        if (unusualWeatherShared.contains(cityKey)) {
            cacheMap.remove(cityKey)
            unusualWeatherEdit.remove(cityKey)
            cacheMap[cityKey] = expireTime
            unusualWeatherEdit.putLong(cityKey, expireTime)
        } else {
            cacheMap[cityKey] = expireTime
            unusualWeatherEdit.putLong(cityKey, expireTime)
        }
        // The purge reads the stored entries before this editor is applied, so the key just put is
        // not among those it checks.
        removeExpireUnusualWeather()
        unusualWeatherEdit.apply()
    }

    @JvmStatic
    fun supportUnusualWeather(
        cityKey: String,
        humidity: Int,
        airQuality: Int,
        windPower: Int,
        expireTime: Long,
        hasAirQuality: Boolean
    ): Boolean {
        // 体验版不校验空气质量
        var support = hasAirQuality
        // With support false, the PM2.5 clause below passes whatever airQuality is.
        if (AppFeature.isExpVersion) {
            support = false
        }
        // A non-positive expireTime, such as the 0 that getExpireTime returns for most inputs,
        // skips both checks and yields false.
        if (expireTime > 0) {
            // A hit needs the remembered expiry to equal this expireTime exactly and still be in
            // the future, so a new expireTime for the same city forces re-evaluation.
            if (getUnusualWeather(cityKey, expireTime)) {
                DebugLog.ds(TAG, "supportUnusualWeather cache cityKey =$cityKey true")
                return true
            }
            // Example: humidity 70, airQuality 150, windPower 2 passes only when support is false;
            // with support true, 150 falls outside 20..100.
            if ((HUMIDITY_START <= humidity && humidity <= HUMIDITY_END)
                && ((PM25_START <= airQuality && airQuality <= PM25_END) || !support)
                && (WIND_POWER_START <= windPower && windPower <= WIND_POWER_END)
            ) {
                DebugLog.ds(TAG, "supportUnusualWeather save $cityKey true")
                saveUnusualWeather(cityKey, expireTime)
                return true
            }
        }
        DebugLog.ds(TAG, "supportUnusualWeather cityKey =$cityKey false")
        return false
    }

    @JvmStatic
    fun getExpireTime(
        weatherType: Int,
        period: Int,
        timeZone: Float,
        sunriseTime: Long,
        sunsetTime: Long
    ): Long {
        // Only cloudy and mostly-cloudy screen types produce an expiry; every other type returns
        // 0.
        val weatherScreenType = WeatherTypeUtils.getWeatherScreenType(weatherType, false, true)
        if (weatherScreenType == WeatherTypeUtils.WeatherScreenType.CLOUDY
            || weatherScreenType == WeatherTypeUtils.WeatherScreenType.MOSTLY_CLOUDY
        ) {
            // Period 0 gives sunsetTime plus the Period.getDayTimeMills result, period 2 gives
            // sunsetTime itself, and any other period gives 0.
            return when (period) {
                0 -> {
                    var dayTimeMills = Period.getDayTimeMills(timeZone, sunriseTime, sunsetTime)
                    dayTimeMills + sunsetTime
                }
                2 -> {
                    sunsetTime
                }
                else -> {
                    0
                }
            }
        }
        return 0
    }

    @JvmStatic
    private fun getUnusualWeather(cityKey: String, expireTime: Long): Boolean {
        // A cached value decides alone: if it is expired or does not match, the result is false
        // and the preferences are not consulted.
        val cacheValue = cacheMap[cityKey]
        if (cacheValue != null) {
            return expireTime == cacheValue && cacheValue > System.currentTimeMillis()
        }
        val isExistCity = unusualWeatherShared.contains(cityKey)
        if (isExistCity) {
            // Only a stored value that is both in the future and equal to expireTime is promoted
            // into the cache.
            val existValue = unusualWeatherShared.getLong(cityKey, 0)
            if (existValue > System.currentTimeMillis() && expireTime == existValue) {
                cacheMap[cityKey] = existValue
                return true
            }
        }
        return false
    }
}
