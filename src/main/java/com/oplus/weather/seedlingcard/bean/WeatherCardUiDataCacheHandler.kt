/*
 * Turns a WeatherSeedlingBean into a JSON string and back, so the card's UI state can be stored
 * and restored later. createUiDataCache copies each bean field into a Cache object and serializes
 * it with one shared Gson instance. parseUiDataCache reads such a string into a Cache and copies
 * the same fields onto an existing bean, changing it in place. The two copy blocks and the Cache
 * fields mirror each other, so a field added to only one of them is lost on a round trip. Errors
 * in either direction are logged and not rethrown.
 */
package com.oplus.weather.seedlingcard.bean

import com.google.gson.Gson
import com.oplus.weather.seedlingcard.utils.SeedlingCardBgIconUtils
import com.oplus.weather.utils.DebugLog

/**
 * Carries no state between calls apart from the Gson instance, so one handler can serve any number
 * of beans.
 */
class WeatherCardUiDataCacheHandler : ICardUiDataCacheHandler<WeatherSeedlingBean> {

    companion object {
        private const val TAG = "WeatherCardUiDataCacheHandler"
    }

    /**
     * Created on first use and shared by parsing and serialization.
     */
    private val gson by lazy { Gson() }

    override fun parseUiDataCache(bean: WeatherSeedlingBean, cache: String) {
        try {
            // For an empty or blank string Gson returns null. The log line below then throws, the
            // catch block handles it, and the bean stays untouched.
            val cacheEntity = gson.fromJson(cache, Cache::class.java)
            DebugLog.d(
                TAG, "parseUiDataCache ${cacheEntity.policyName} " +
                        "${cacheEntity.cardSizeType} ${cacheEntity.displayCode}"
            )
            // Fields are assigned one at a time. If an assignment throws, the fields assigned
            // before it keep their new values and the rest keep their old ones.
            bean.policyName = cacheEntity.policyName
            bean.displayCode = cacheEntity.displayCode
            bean.cityCode = cacheEntity.cityCode
            bean.widgetCode = cacheEntity.widgetCode
            bean.cardSizeType = cacheEntity.cardSizeType
            bean.cityName = cacheEntity.cityName
            bean.cityWeatherType = cacheEntity.cityWeatherType
            bean.cityWeatherMaxMinTemp = cacheEntity.cityWeatherMaxMinTemp
            bean.cityWeatherTypeCode = cacheEntity.cityWeatherTypeCode
            bean.isNightMode = cacheEntity.isNightMode
            bean.period = cacheEntity.period
            bean.isLocationCity = cacheEntity.isLocationCity
            bean.cityWeatherTemp = cacheEntity.cityWeatherTemp
            bean.cityWeatherTempUnit = cacheEntity.cityWeatherTempUnit
            bean.hasWarn = cacheEntity.hasWarn
            bean.warnDesc = cacheEntity.warnDesc
            bean.lifeAdvice = cacheEntity.lifeAdvice
            bean.hasRainfall = cacheEntity.hasRainfall
            bean.hasRainfallDes = cacheEntity.hasRainfallDes
            bean.date = cacheEntity.date
            bean.weatherTypeBgValue = cacheEntity.weatherTypeBgValue
            bean.weatherTypeWarnBg = cacheEntity.weatherTypeWarnBg
            bean.startWeatherTemp = cacheEntity.startWeatherTemp
            bean.endWeatherTemp = cacheEntity.endWeatherTemp
            bean.tomorrow = cacheEntity.tomorrow
            bean.contentBackgroundClass = cacheEntity.contentBackgroundClass
            bean.superWideLanguage = cacheEntity.superWideLanguage
            bean.weatherDesTempSize = cacheEntity.weatherDesTempSize
            bean.weatherWarnTxtSize = cacheEntity.weatherWarnTxtSize
            bean.weatherTypeBgResValue = cacheEntity.weatherTypeBgResValue
            bean.hasTypeBgRes = cacheEntity.hasTypeBgRes
            bean.destination = cacheEntity.destination
            bean.hasCover = cacheEntity.hasCover
            bean.coverBgClass = cacheEntity.coverBgClass
        } catch (e: Exception) {
            DebugLog.e(TAG, "parseUiDataCache gson parse error", e)
        }
    }

    /**
     * Reads the bean but does not modify it. The returned string is what parseUiDataCache expects
     * as input.
     */
    override fun createUiDataCache(data: WeatherSeedlingBean): String {
        val cache = Cache()
        DebugLog.d(
            TAG, "createUiDataCache ${data.policyName} " +
                    "${data.cardSizeType} ${data.displayCode}"
        )
        cache.policyName = data.policyName
        cache.displayCode = data.displayCode
        cache.cityCode = data.cityCode
        // A null widgetCode is stored as "". After a round trip, the bean therefore holds ""
        // rather than null.
        cache.widgetCode = data.widgetCode ?: ""
        cache.cardSizeType = data.cardSizeType
        cache.cityName = data.cityName
        cache.cityWeatherType = data.cityWeatherType
        cache.cityWeatherMaxMinTemp = data.cityWeatherMaxMinTemp
        cache.cityWeatherTypeCode = data.cityWeatherTypeCode
        cache.isNightMode = data.isNightMode
        cache.period = data.period
        cache.isLocationCity = data.isLocationCity
        cache.cityWeatherTemp = data.cityWeatherTemp
        cache.cityWeatherTempUnit = data.cityWeatherTempUnit
        cache.hasWarn = data.hasWarn
        cache.warnDesc = data.warnDesc
        cache.lifeAdvice = data.lifeAdvice
        cache.hasRainfall = data.hasRainfall
        cache.hasRainfallDes = data.hasRainfallDes
        cache.date = data.date
        cache.weatherTypeBgValue = data.weatherTypeBgValue
        cache.weatherTypeWarnBg = data.weatherTypeWarnBg
        cache.startWeatherTemp = data.startWeatherTemp
        cache.endWeatherTemp = data.endWeatherTemp
        cache.tomorrow = data.tomorrow
        cache.contentBackgroundClass = data.contentBackgroundClass
        cache.superWideLanguage = data.superWideLanguage
        cache.weatherDesTempSize = data.weatherDesTempSize
        cache.weatherWarnTxtSize = data.weatherWarnTxtSize
        cache.weatherTypeBgResValue = data.weatherTypeBgResValue
        cache.hasTypeBgRes = data.hasTypeBgRes
        cache.destination = data.destination
        cache.hasCover = data.hasCover
        cache.coverBgClass = data.coverBgClass
        // Stays "" if serialization fails. Passing that "" back to parseUiDataCache makes Gson
        // return null, so nothing is restored.
        var cacheDate = ""
        try {
            cacheDate = gson.toJson(cache)
        } catch (e: Exception) {
            DebugLog.e(TAG, "createUiDataCache gson toJson error", e)
        }
        return cacheDate
    }

    /**
     * Gson uses these property names as JSON keys. Renaming one means strings stored under the old
     * name no longer fill it.
     */
    inner class Cache {
        var policyName: String = ""
        var displayCode: Int = -1
        var cityCode: String? = ""
        var widgetCode: String? = ""
        var cardSizeType: Int = 0
        var cityName: String? = ""
        var cityWeatherType: String? = ""
        var cityWeatherMaxMinTemp: String? = ""
        var cityWeatherTypeCode: Int = 1
        var isNightMode: Boolean = false
        var period: Int = 0
        var isLocationCity: Boolean = false
        var cityWeatherTemp: String? = ""
        var cityWeatherTempUnit: String? = ""
        var hasWarn: Boolean = false
        var warnDesc: String = ""
        var lifeAdvice: String = ""
        var hasRainfall: Boolean = false
        var hasRainfallDes: String = ""
        var date: String = ""
        var weatherTypeBgValue: String = "cloudy_bg_container"
        /**
         * Calls SeedlingCardBgIconUtils.getWarnTagBackground(-1) each time a Cache is constructed,
         * rather than using a fixed literal.
         */
        var weatherTypeWarnBg: String = SeedlingCardBgIconUtils.getWarnTagBackground(-1)
        var startWeatherTemp: String? = ""
        var endWeatherTemp: String? = ""
        var contentBackgroundClass: String = "content_info_bg"
        var tomorrow: Boolean = false
        var superWideLanguage: Boolean = false
        var weatherDesTempSize: String = "weather_des_size_max"
        var weatherTypeBgResValue: String = "cloudy_bg_container"
        var hasTypeBgRes: Boolean = false
        var destination: Boolean = false
        var hasCover: Boolean = false
        var coverBgClass: String = ""
        /**
         * Its type is inferred as String from the initializer.
         */
        var weatherWarnTxtSize = "warn_des_size"
    }
}
