/*
 * Builds state for a seedling card of size type 4 from a JSON payload by running the base class
 * parse first. Only if that parse leaves hasCityInfo true are the warning, rainfall and
 * dress-advice fields read. It reads the same warning and rainfall keys as the one-by-two bean and
 * adds lifeAdvice, filled from the city_dress_advice key.
 */
package com.oplus.weather.quickcard.bean

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.weather.quickcard.utils.DebugLog
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("LintError")
data class WeatherSeedlingTwo2TwoCardBean(
    var hasWarn:Boolean = false,
    var warnDesc:String = "",
    var lifeAdvice:String = "",
    var hasRainfall:Boolean = false,
    var hasRainfallDes:String = ""
): WeatherBasicCardBean() {

    init {
        cardSizeType = 4
    }

    companion object{

        const val TAG: String = "WeatherSeedlingTwo2TwoCardBean"
        const val CITY_HAS_WARN: String = "CITY_HAS_WARN"
        const val CITY_WEATHER_WARN: String = "city_weather_warn"
        const val CITY_DRESS_ADVICE: String = "city_dress_advice"
        const val CITY_HAS_RAINFALL: String = "city_has_rainfall"
        const val CITY_HAS_RAINFALL_DES: String = "city_has_rainfall_des"
    }

    @Throws(JSONException::class)
    override fun parseJsonToBean(context: Context, json: JSONObject, hasCity:  Boolean?) {
        super.parseJsonToBean(context, json, hasCity)
        // Returning early leaves the fields at their prior values: false and empty strings for a
        // fresh bean. The base parse has to run before this check because that call is what fills
        // hasCityInfo.
        if (!hasCityInfo) {
            DebugLog.i(TAG, "parseJsonToBean not city info,skip.")
            return
        }
        hasWarn = json.optBoolean(CITY_HAS_WARN)
        warnDesc = json.optString(CITY_WEATHER_WARN)
        hasRainfall = json.optBoolean(CITY_HAS_RAINFALL)
        hasRainfallDes = json.optString(CITY_HAS_RAINFALL_DES)
        // A missing dress-advice key gives lifeAdvice an empty string instead of an exception.
        lifeAdvice = json.optString(CITY_DRESS_ADVICE)

        DebugLog.d(TAG, "parseJsonToBean cityId $cityId hasCityWarn=$hasWarn warnDesc=$warnDesc " +
                "hasRainfall=$hasRainfall hasRainfallDes=$hasRainfallDes , lifeAdvice=$lifeAdvice, " +
                "isLocationCity=$isLocationCity")
    }

}
