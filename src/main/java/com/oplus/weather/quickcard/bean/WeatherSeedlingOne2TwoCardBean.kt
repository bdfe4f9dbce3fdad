/*
 * Turns a card JSON payload into state for a seedling card of size type 5, adding warning and
 * rainfall fields to what WeatherBasicCardBean parses. The override runs the base parse first. It
 * reads the four extra keys only if hasCityInfo is true afterwards; otherwise the fields keep
 * their values, false and empty strings on a fresh bean.
 */
package com.oplus.weather.quickcard.bean

import android.content.Context
import com.oplus.weather.quickcard.utils.DebugLog
import org.json.JSONException
import org.json.JSONObject

data class WeatherSeedlingOne2TwoCardBean(
    var hasWarn:Boolean = false,
    var warnDesc:String = "",
    var hasRainfall:Boolean = false,
    var hasRainfallDes:String = ""
): WeatherBasicCardBean() {

    init {
        // Set in init so every instance carries this size type whatever constructor arguments it
        // gets.
        cardSizeType = 5
    }

    companion object{

        const val TAG: String = "WeatherSeedlingCardBean"
        const val CITY_HAS_WARN: String = "CITY_HAS_WARN"
        const val CITY_WEATHER_WARN: String = "city_weather_warn"
        const val CITY_HAS_RAINFALL: String = "city_has_rainfall"
        const val CITY_HAS_RAINFALL_DES: String = "city_has_rainfall_des"
    }

    @Throws(JSONException::class)
    override fun parseJsonToBean(context: Context, json: JSONObject, hasCity:  Boolean?) {
        super.parseJsonToBean(context, json, hasCity)
        if (!hasCityInfo) {
            DebugLog.i(TAG, "parseJsonToBean not city info,skip.")
            return
        }
        // optBoolean gives false and optString gives an empty string for an absent key, so a
        // partial payload does not throw here.
        hasWarn = json.optBoolean(CITY_HAS_WARN)
        warnDesc = json.optString(CITY_WEATHER_WARN)
        hasRainfall = json.optBoolean(CITY_HAS_RAINFALL)
        hasRainfallDes = json.optString(CITY_HAS_RAINFALL_DES)

        DebugLog.d(TAG,
            "parseJsonToBean cityId $cityId hasCityWarn=$hasWarn warnDesc=$warnDesc " +
                    "hasRainfall=$hasRainfall hasRainfallDes=$hasRainfallDes isLocationCity=$isLocationCity")
    }

}
