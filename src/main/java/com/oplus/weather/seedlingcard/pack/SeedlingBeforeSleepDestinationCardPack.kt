/*
 * Builds the flat JSON object for the before-sleep destination card from one WeatherSeedlingBean.
 * It copies bean fields under fixed keys and derives a few display strings and flags. onPack only
 * reads the bean and logs once, and each call returns a new JSONObject.
 */
package com.oplus.weather.seedlingcard.pack

import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.seedlingcard.utils.SeedlingCardBgIconUtils
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

/**
 * Description:睡前提醒卡css打包类
 *
 */
class SeedlingBeforeSleepDestinationCardPack : ISeedlingCardDataPack<WeatherSeedlingBean> {

    companion object {
        private const val TAG = "SeedlingBeforeSleepCardPack"
    }

    override fun onPack(data: WeatherSeedlingBean): JSONObject {
        DebugLog.d(TAG, "onPack process.")
        return JSONObject().apply {
            put("city_name", data.cityName)
            put("weather_des", data.cityWeatherType)
            put("template_range", data.cityWeatherMaxMinTemp)
            put("date_des", data.date)
            put("weather_notice", data.lifeAdvice)
            // The icon path comes from SeedlingCardBgIconUtils, which uses the weather type code,
            // night mode and period together.
            put(
                "weather_icon_src",
                SeedlingCardBgIconUtils.getWeatherTypeIcon(data.cityWeatherTypeCode, data.isNightMode, data.period)
            )
            put("background_class", data.weatherTypeBgValue)
            put("city_code", data.cityCode)
            // The location flag becomes one of two class-name strings, while is_show_location
            // below carries the same flag as a raw boolean.
            put(
                "is_location",
                if (data.isLocationCity) "seedling_location_card" else "seedling_other_card"
            )
            put("is_show_location", data.isLocationCity)
            put("is_notice_not_empty", data.lifeAdvice.isNotEmpty())
            put("template_temp", data.cityWeatherTemp)
            put("template_unit", data.cityWeatherTempUnit)
            put("warn_bg", data.weatherTypeWarnBg)
            // The temperatures are padded on their inner sides, e.g. "18°" becomes "18° " and
            // "25°" becomes " 25°".
            put("start_weather_temp", data.startWeatherTemp + " ")
            put("end_weather_temp", " " + data.endWeatherTemp)
            put("is_tomorrow", data.tomorrow)
            put("content_background_class", data.contentBackgroundClass)
            put("background_res", data.weatherTypeBgResValue)
            put("is_bg_res", data.hasTypeBgRes)
            put("is_destionation", data.destination)
            // Type and range are joined by two spaces, e.g. "Sunny" and "18~25°" give "Sunny
            // 18~25°". Unlike the normal card, this uses the range rather than the current
            // temperature.
            put(
                "type_template_des",
                data.cityWeatherType + "  " + data.cityWeatherMaxMinTemp
            )
            put("is_rtl", data.isRtl)
            put("has_cover", data.hasCover)
            put("cover_background_class", data.coverBgClass)
            put("is_super_wide_language", data.superWideLanguage)
        }
    }
}
