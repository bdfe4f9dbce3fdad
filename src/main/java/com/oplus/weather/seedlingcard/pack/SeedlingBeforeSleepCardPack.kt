/*
 * Turns one WeatherSeedlingBean into the flat JSONObject a before-sleep seedling card reads. Most
 * fields are copied as they are under fixed keys. The icon comes from SeedlingCardBgIconUtils, and
 * three flags are derived from the location and advice fields. The class holds no state, so each
 * onPack call builds a new object.
 */
package com.oplus.weather.seedlingcard.pack

import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.seedlingcard.utils.SeedlingCardBgIconUtils
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

class SeedlingBeforeSleepCardPack : ISeedlingCardDataPack<WeatherSeedlingBean> {

    companion object {
        private const val TAG = "SeedlingBeforeSleepCardPack"
    }

    override fun onPack(data: WeatherSeedlingBean): JSONObject {
        DebugLog.d(TAG, "onPack process.")
        val json = JSONObject()
        json.put("city_name", data.cityName)
        json.put("weather_des", data.cityWeatherType)
        json.put("template_range", data.cityWeatherMaxMinTemp)
        json.put("date_des", data.date)
        json.put("weather_notice", data.lifeAdvice)
        // The icon source depends on three inputs together: the weather type code, night mode and
        // period.
        json.put(
            "weather_icon_src", SeedlingCardBgIconUtils.getWeatherTypeIcon(
                data.cityWeatherTypeCode, data.isNightMode, data.period
            )
        )
        json.put("background_class", data.weatherTypeBgValue)
        json.put("city_code", data.cityCode)
        // The same isLocationCity flag is written twice: here as one of two class-name strings,
        // and under is_show_location as a plain boolean.
        json.put("is_location", if (data.isLocationCity) "seedling_location_card" else "seedling_other_card")
        json.put("is_show_location", data.isLocationCity)
        // This is true only when lifeAdvice has at least one character.
        json.put("is_notice_not_empty", data.lifeAdvice.isNotEmpty())
        json.put("template_temp", data.cityWeatherTemp)
        json.put("template_unit", data.cityWeatherTempUnit)
        json.put("warn_bg", data.weatherTypeWarnBg)
        return json
    }

}
