/*
 * Builds the JSON object for the normal seedling card from a WeatherSeedlingBean. It mirrors the
 * before-sleep pack but sends the current temperature instead of the date. It adds flags for a
 * light background and right-to-left handling, plus a right-to-left background resource name. Some
 * values depend on AppFeature and the current language, not only on the bean.
 */
package com.oplus.weather.seedlingcard.pack

import com.oplus.weather.main.utils.Period
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.seedlingcard.utils.SeedlingCardBgIconUtils
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

class SeedlingNormalCardPack : ISeedlingCardDataPack<WeatherSeedlingBean> {

    companion object {
        private const val TAG = "SeedlingNormalCardPack"
    }

    override fun onPack(data: WeatherSeedlingBean): JSONObject {
        DebugLog.d(TAG, "onPack process.")
        return JSONObject().apply {
            put("city_name", data.cityName)
            put("weather_des", data.cityWeatherType)
            // Temperature and unit are joined with no separator, e.g. "23" and "°C" give "23°C".
            put("template_des", data.cityWeatherTemp + data.cityWeatherTempUnit)
            // When AppFeature.isExpVersion is true, the range is sent as an empty string instead
            // of the max/min text.
            put(
                "template_range",
                if (AppFeature.isExpVersion) "" else data.cityWeatherMaxMinTemp
            )
            put("weather_notice", data.lifeAdvice)
            put(
                "weather_icon_src",
                SeedlingCardBgIconUtils.getWeatherTypeIcon(data.cityWeatherTypeCode, data.isNightMode, data.period)
            )
            put("background_class", data.weatherTypeBgValue)
            put("city_code", data.cityCode)
            put(
                "is_location",
                if (data.isLocationCity) "seedling_location_card" else "seedling_other_card"
            )
            put("is_show_location", data.isLocationCity)
            put("is_notice_not_empty", data.lifeAdvice.isNotEmpty())
            put("template_temp", data.cityWeatherTemp)
            put("template_unit", data.cityWeatherTempUnit)
            put("warn_bg", data.weatherTypeWarnBg)
            // Same padding as the other packs, a trailing space on the start value and a leading
            // space on the end value.
            put("start_weather_temp", data.startWeatherTemp + " ")
            put("end_weather_temp", " " + data.endWeatherTemp)
            put("is_super_wide_language", data.superWideLanguage)
            put("weather_des_text_size", data.weatherDesTempSize)
            put("background_res", data.weatherTypeBgResValue)
            put("is_bg_res", data.hasTypeBgRes)
            put(
                "type_template_des",
                data.cityWeatherType + "  " + data.cityWeatherTemp + data.cityWeatherTempUnit
            )
            put("is_rtl", data.isRtl)
            put("has_cover", data.hasCover)
            put("cover_background_class", data.coverBgClass)
            // True only outside night mode and when Period.getDayTime returns true for the bean's
            // period.
            put(
                "is_light_background",
                !data.isNightMode && Period.getDayTime(data.period)
            )
            // True for right-to-left layouts, except when WeatherCardLocalUtils reports the
            // current language as Arabic or Farsi.
            put(
                "is_rtl_and_no_ar_fa",
                data.isRtl && !WeatherCardLocalUtils.currentLanguageIsArabOrFarsi()
            )
            // Right-to-left gets a suffixed resource name, e.g. "bg_sunny" becomes "bg_sunny_rtl";
            // otherwise the name is unchanged.
            put(
                "background_res_oos",
                data.weatherTypeBgResValue + (if (data.isRtl) "_rtl" else "")
            )
        }
    }
}
