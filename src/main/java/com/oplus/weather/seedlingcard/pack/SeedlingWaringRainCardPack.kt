/*
 * Builds the JSON object for the warning/rain seedling card from a WeatherSeedlingBean. Besides
 * the shared weather fields, it fills the single text slot weather_waring_des with either the
 * warning description or the rainfall description. It also picks a max-width key from the warning
 * text size key.
 */
package com.oplus.weather.seedlingcard.pack

import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.seedlingcard.utils.SeedlingCardBgIconUtils
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

class SeedlingWaringRainCardPack : ISeedlingCardDataPack<WeatherSeedlingBean> {

    companion object {
        private const val TAG = "SeedlingWaringRainCardPack"
    }

    override fun onPack(data: WeatherSeedlingBean): JSONObject {
        DebugLog.d(TAG, "onPack process.")
        return JSONObject().apply {
            put("city_name", data.cityName)
            put("weather_des", data.cityWeatherType)
            put("template_des", data.cityWeatherTemp + data.cityWeatherTempUnit)
            put("template_range", data.cityWeatherMaxMinTemp)
            put("city_code", data.cityCode)
            put(
                "is_location",
                if (data.isLocationCity) "seedling_location_card" else "seedling_other_card"
            )
            // A warning takes priority over rainfall. With hasWarn true, the warning text is sent
            // and isWarning is true; otherwise the rainfall text is sent and isWarning is false,
            // so both keys are always present.
            if (data.hasWarn) {
                put("weather_waring_des", data.warnDesc)
                put("isWarning", true)
            } else {
                put("weather_waring_des", data.hasRainfallDes)
                put("isWarning", false)
            }
            put(
                "weather_icon_src",
                SeedlingCardBgIconUtils.getWeatherTypeIcon(data.cityWeatherTypeCode, data.isNightMode, data.period)
            )
            put("is_show_location", data.isLocationCity)
            put("background_class", data.weatherTypeBgValue)
            put("template_temp", data.cityWeatherTemp)
            put("template_unit", data.cityWeatherTempUnit)
            put("warn_bg", data.weatherTypeWarnBg)
            // The temperatures are padded as in the other packs, e.g. "18°" becomes "18° " and
            // "25°" becomes " 25°".
            put("start_weather_temp", data.startWeatherTemp + " ")
            put("end_weather_temp", " " + data.endWeatherTemp)
            put("is_super_wide_language", data.superWideLanguage)
            put("weather_des_text_size", data.weatherDesTempSize)
            put("weather_warn_text_size", data.weatherWarnTxtSize)
            // Only the exact string "warn_des_size" yields "warn_max_width"; any other value,
            // including an empty one, yields "warn_long_max_width".
            if (data.weatherWarnTxtSize == "warn_des_size") {
                put("weather_warn_max_width", "warn_max_width")
            } else {
                put("weather_warn_max_width", "warn_long_max_width")
            }
            put("background_res", data.weatherTypeBgResValue)
            put("is_bg_res", data.hasTypeBgRes)
            put(
                "type_template_des",
                data.cityWeatherType + "  " + data.cityWeatherTemp + data.cityWeatherTempUnit
            )
            put("is_rtl", data.isRtl)
            // A right-to-left flag that is false when the current language is Arabic or Farsi, as
            // in the normal pack.
            put(
                "is_rtl_and_no_ar_fa",
                data.isRtl && !WeatherCardLocalUtils.currentLanguageIsArabOrFarsi()
            )
            put("has_cover", data.hasCover)
            put("cover_background_class", data.coverBgClass)
        }
    }
}
