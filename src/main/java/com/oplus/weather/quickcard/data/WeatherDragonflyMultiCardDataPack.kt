/*
 * Packs several cities into one dragonfly card. bindCardInfo turns each bean in dataList into a
 * JSON object through buildCardItemInfo, collects these in a JSONArray, and stores that array as a
 * single custom-data value. Each per-city object reuses the key names that the single dragonfly
 * and middle cards bind one by one. It adds colour, time zone and city identity fields, and nests
 * the hourly list under KEY_HOUR_WEATHER.
 */
package com.oplus.weather.quickcard.data

import android.content.res.Resources
import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.bean.WeatherDragonflyCardBean
import com.oplus.weather.quickcard.bean.WeatherDragonflyMultiCardBean
import com.oplus.weather.utils.DebugLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WeatherDragonflyMultiCardDataPack(val dragonflyBean: WeatherDragonflyMultiCardBean) : BaseCardDataPack(dragonflyBean) {
    companion object {
        const val LOG_TAG = "WeatherDragonflyMultiCardDataPack"
    }

    override fun bindCardInfo(coder: DSLCoder) {
        // Base fields are bound first; the city array follows as one extra entry.
        super.bindCardInfo(coder)
        try {
            val jsonArray = JSONArray()
            // A city whose object could not be built comes back null and is skipped, so three
            // beans with one failure yield a two-element array; an empty dataList still binds an
            // empty array.
            dragonflyBean.dataList.forEach { item ->
                buildCardItemInfo(item)?.let {
                    jsonArray.put(it)
                }
            }
            DebugLog.ds(LOG_TAG, "bindCardInfo value:$jsonArray")
            coder.bindDragonflyMultiCardData("key_dragonfly_multi_city_weather_data", jsonArray)
        } catch (e: JSONException) {
            DebugLog.e(LOG_TAG, "bindCardInfo json exception:$e")
        }
        DebugLog.d(LOG_TAG, "bindCardInfo dayJson pack end.")
    }

    /**
     * All multi-city data goes under the quick_card_dragonfly group via setCustomData, with the
     * key naming the entry inside that group.
     */
    private fun DSLCoder.bindDragonflyMultiCardData(key: String, value: Any?) {
        setCustomData("quick_card_dragonfly", key, value)
    }


    /**
     * Returns null instead of throwing when a put fails, which lets bindCardInfo drop just that
     * city.
     */
    private fun buildCardItemInfo(itemBean: WeatherDragonflyCardBean): JSONObject? {
        return try {
            JSONObject().apply {
                put("background_end_Color", itemBean.backgroundEndColor)
                put("background_start_color", itemBean.backgroundStartColor)

                put("key_time_zone", itemBean.timeZone)
                put("city_id", itemBean.cityId)
                put("period", itemBean.period)

                // Null names, codes and weather texts become empty strings and a null unit becomes
                // the degree sign, so these keys stay in the object, since putting a null value
                // into a JSONObject removes the key.
                put("city_name", itemBean.cityName ?: "")
                put("city_code", itemBean.cityCode ?: "")
                put("is_location_city", itemBean.isLocationCity)
                put("is_resident_city", itemBean.isResidentCity)

                put("city_weather_temp", itemBean.cityWeatherTemp ?: "")
                put("city_weather_temp_unit", itemBean.cityWeatherTempUnit ?: "°")
                put("city_weather_type", itemBean.cityWeatherType ?: "")
                put("city_weather_type_code", itemBean.cityWeatherTypeCode)
                put("city_weather_max_min_temp", itemBean.cityWeatherMaxMinTemp ?: "")

                put("city_has_warn", itemBean.hasWarn)
                put("city_weather_warn", itemBean.warnDesc)
                put("city_date_time", itemBean.date)
                put("city_date_desc", itemBean.dateDesc)
                put("city_air_quality_desc", itemBean.airQualityDesc)
                val hourJson = JSONArray()
                itemBean.hourWeather.forEach {
                    val jsonObject = JSONObject()
                    jsonObject.put("key_hour", it.hour)
                    jsonObject.put("key_hour_weather_type_code", it.hourWeatherTypeCode)
                    jsonObject.put("key_hour_temp", it.hourTemp)
                    jsonObject.put("key_hour_time", it.hourTime)
                    // Each hour sends the drawable's resource entry name rather than its integer
                    // id; if the id is not found, the error is logged and a fixed cloudy-day icon
                    // name is used instead.
                    var resName = it.hourWeatherTypeResId.toString()
                    try {
                        resName = WeatherApplication.appContext.resources.getResourceEntryName(it.hourWeatherTypeResId)
                    } catch (e: Resources.NotFoundException) {
                        DebugLog.e(LOG_TAG, "get resName error resId ${it.hourWeatherTypeResId}.")
                        resName = "ic_hour_cloudy_day_dark"
                    }
                    jsonObject.put("key_hour_weather_type_res_name", resName)
                    hourJson.put(jsonObject)
                }
                DebugLog.d(LOG_TAG, "bindCardInfo hourJson pack end.")
                // The hourly array is nested inside each city object here, whereas the middle card
                // binds it as its own entry.
                put("KEY_HOUR_WEATHER", hourJson)
                put("key_weather_effect_has_effect_info", itemBean.weatherEffectInfo.hasEffectInfo)
                put("key_weather_effect_sunrise_time", itemBean.weatherEffectInfo.sunriseTime)
                put("key_weather_effect_sunset_time", itemBean.weatherEffectInfo.sunsetTime)
                put("key_weather_effect_wind_level", itemBean.weatherEffectInfo.windLevel)
                put("key_weather_effect_pm_value", itemBean.weatherEffectInfo.pmValue)
                put("key_weather_effect_wind_direction", itemBean.weatherEffectInfo.windDirection)
                put("key_weather_effect_sunset_type", itemBean.weatherEffectInfo.sunsetType)
            }
        } catch (e: JSONException) {
            DebugLog.e(LOG_TAG, "buildCardItemInfo json exception:$e")
            null
        }
    }
}
