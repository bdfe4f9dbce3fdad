/*
 * Builds the small card's bean from JSON through a static factory. The factory creates a fresh
 * instance, runs the base parse, then fills the city warning flag and text.
 */
package com.oplus.weather.quickcard.bean

import android.content.Context
import com.oplus.weather.quickcard.utils.DebugLog
import org.json.JSONException
import org.json.JSONObject

data class WeatherSmallCardBean(
    var hasCityWarn: Boolean = false,
    var cityWeatherWarn: String? = " "
):WeatherBasicCardBean() {

    init {
        cardSizeType = 0
    }

    companion object {
        const val TAG = "WeatherSmallCardBean"

        const val CITY_HAS_WARN: String = "CITY_HAS_WARN"
        const val CITY_WEATHER_WARN: String = "city_weather_warn"

        /**
         * JvmStatic lets Java callers call WeatherSmallCardBean.parseJsonToBean(context, json)
         * directly without going through Companion.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseJsonToBean(context: Context, json: JSONObject): WeatherSmallCardBean {

            val infoCardBean = WeatherSmallCardBean()
            infoCardBean.parseJsonToBean(context, json)
            if (infoCardBean.hasCityInfo) {
                infoCardBean.hasCityWarn = json.optBoolean(CITY_HAS_WARN)
                infoCardBean.cityWeatherWarn = json.optString(CITY_WEATHER_WARN)
            }else{
                infoCardBean.hasCityWarn = false
                infoCardBean.cityWeatherWarn = ""
            }
            DebugLog.i(TAG, "parseJsonToBean hasCityWarn ${infoCardBean.hasCityWarn}")
            return infoCardBean
        }
    }
}
