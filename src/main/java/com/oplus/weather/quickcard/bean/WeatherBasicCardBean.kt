/*
 * Fills a weather quick-card bean from a JSONObject, either with real city data or with
 * placeholder values. parseJsonToBean lets the base class parse first. Only when hasCityInfo is
 * then true does it copy temperatures, weather type, flags and colors from the JSON, and it
 * resolves the weather-type resource name to a drawable id through the context.
 * parseEmptyDataToBean instead writes placeholders ("--", "°" and localized strings), then calls
 * the overridable childObtainNullData hook. Both paths end in obtainBackgroundColors and write
 * fields inherited from WeatherBaseCardBean directly.
 */
package com.oplus.weather.quickcard.bean

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.annotation.DrawableRes
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.utils.getResourceId
import com.oplus.weather.quickcard.utils.getResourceString
import org.json.JSONObject

@SuppressLint("LintError")
open class WeatherBasicCardBean(
    var cityWeatherTemp: String? = "",
    var cityWeatherTempUnit: String? = "",
    var cityWeatherType: String? = "",
    var cityWeatherTypeCode: Int = 1,
    cityWeatherTypeResName: String = "",
    var cityWeatherMaxMinTemp: String? = "",
    var showLottieIcon: Boolean = true,
    var startWeatherTemp: String? = "",
    var endWeatherTemp: String? = ""
) : WeatherBaseCardBean() {

    /**
     * Private copy of the constructor argument, set in init and replaced in obtainRealData. Its
     * only use here is the drawable lookup for cityWeatherTypeResId.
     */
    private var cityWeatherTypeResName = ""
    /**
     * Stays -1 until obtainRealData resolves it. obtainNullData never touches it, so an empty card
     * keeps whatever id it already had.
     */
    @DrawableRes
    var cityWeatherTypeResId: Int = -1

    init {
        this.cityWeatherTypeResName = cityWeatherTypeResName
    }

    companion object {
        const val TAG = "WeatherBasicCardBean"
        const val CITY_WEATHER_TEMP = "city_weather_temp"
        const val CITY_WEATHER_TEMP_UNIT = "city_weather_temp_unit"
        const val CITY_WEATHER_TYPE = "city_weather_type"
        const val CITY_WEATHER_TYPE_CODE = "city_weather_type_code"
        const val CITY_WEATHER_TYPE_RES_NAME = "city_weather_type_res_name"
        const val CITY_WEATHER_MAX_MIN_TEMP = "city_weather_max_min_temp"
        const val SHOW_LOTTIE_ICON = "show_lottie_icon"

        const val START_WEATHER_TEMP = "start_weather_temp"
        const val END_WEATHER_TEMP = "end_weather_temp"

        /**
         * Placeholder temperature text and unit shown by obtainNullData when no city is available.
         */
        const val CITY_WEATHER_TEMP_TEXT = "--"
        const val CITY_WEATHER_TEMP_UNIT_TEXT = "°"
    }

    override fun parseJsonToBean(context: Context, jsonData: JSONObject, hasCity: Boolean?) {
        super.parseJsonToBean(context, jsonData, hasCity)
        // hasCityInfo is read after super.parseJsonToBean has run. When it is false, nothing below
        // is read from jsonData, and every city field keeps its previous value.
        if (hasCityInfo) {
            obtainRealData(context, jsonData)
        }
    }

    override fun parseEmptyDataToBean(context: Context, jsonData: JSONObject) {
        super.parseEmptyDataToBean(context, jsonData)
        obtainNullData(jsonData, context)
    }

    private fun obtainRealData(context: Context, jsonData: JSONObject) {
        cityName = jsonData.optString("city_name")
        cityId = jsonData.optInt("city_id", -1)
        // A missing time zone key falls back to "8.0", the same value obtainNullData uses.
        timeZone = jsonData.optString("key_time_zone", "8.0")
        cityWeatherTemp = jsonData.optString(CITY_WEATHER_TEMP)
        cityWeatherTempUnit = jsonData.optString(CITY_WEATHER_TEMP_UNIT)
        cityWeatherType = jsonData.optString(CITY_WEATHER_TYPE)
        cityWeatherTypeCode = jsonData.optInt(
            CITY_WEATHER_TYPE_CODE, 1
        )
        cityWeatherTypeResName = jsonData.optString(
            CITY_WEATHER_TYPE_RES_NAME, ""
        )
        // This must come after cityWeatherTypeResName is assigned above, because the lookup uses
        // the newly parsed name rather than the constructor value.
        cityWeatherTypeResId = context.getResourceId(
            cityWeatherTypeResName,
            "drawable"
        )
        showLottieIcon = jsonData.optBoolean(SHOW_LOTTIE_ICON, true)
        period = jsonData.optInt("period", 0)
        cityWeatherMaxMinTemp = jsonData.optString(CITY_WEATHER_MAX_MIN_TEMP)
        cityCode = jsonData.optString("city_code")
        isLocationCity = jsonData.optBoolean("is_location_city")
        isResidentCity = jsonData.optBoolean("is_resident_city")
        // Missing gradient keys fall back to the two fixed colors parsed here.
        backgroundStartColor =
            jsonData.optInt("background_start_color", Color.parseColor("#295AD9"))
        backgroundEndColor =
            jsonData.optInt("background_end_Color", Color.parseColor("#698CE7"))
        engineVersion = jsonData.optLong("key_engine_version")
        tagBackgroundColor = jsonData.optInt("city_weather_warn_tag_bg")
        backgroundResCode = jsonData.optInt("background_resource", -1)
        hasBackgroundLocation = jsonData.optBoolean("key_has_background_location", true)
        needShowRefreshItem = jsonData.optBoolean("key_need_show_refresh_item", false)
        startWeatherTemp = jsonData.optString(START_WEATHER_TEMP, "")
        endWeatherTemp = jsonData.optString(END_WEATHER_TEMP, "")
        // Runs on every parse, so the color and offset arrays are always replaced and never merged
        // with earlier data.
        obtainBackgroundColors(jsonData)
        DebugLog.d(TAG, "obtainRealData cityId $cityId  $isLocationCity  tagBackgroundColor:$tagBackgroundColor")
    }

    private fun obtainBackgroundColors(jsonData: JSONObject) {
        val backgroundColorsTemp = jsonData.optJSONArray("background_colors")
        if (backgroundColorsTemp == null) {
            DebugLog.d(TAG, "obtainBackgroundColors  is null")
            // An absent array gives an empty IntArray instead of keeping the colors from a
            // previous parse.
            backgroundColors = IntArray(0)
        } else {
            val backgroundColorsList = mutableListOf<Int>()
            for (index in 0 until backgroundColorsTemp.length()) {
                // Only entries held as Int survive the safe cast. For example, [1, "x", 2.5]
                // yields [1].
                val colorItemTemp: Int? = backgroundColorsTemp.opt(index) as? Int
                colorItemTemp?.let { backgroundColorsList.add(it) }
            }
            backgroundColors = backgroundColorsList.toIntArray()
        }

        val backgroundColorsOffsetTemp = jsonData.optJSONArray("background_colors_offset")
        if (backgroundColorsOffsetTemp == null) {
            backgroundColorsOffset = FloatArray(0)
        } else {
            val backgroundColorsOffsetList = mutableListOf<Float>()
            for (index in 0 until backgroundColorsOffsetTemp.length()) {
                // A genuine offset of -1 is dropped the same way as a bad entry. For example, [0,
                // "a", 1] yields [0.0, 1.0].
                val colorItemTemp = backgroundColorsOffsetTemp.optDouble(index, -1.0).toFloat()
                // -1 marks a missing or non-numeric entry
                if (colorItemTemp != -1.0f) backgroundColorsOffsetList.add(colorItemTemp)
            }
            backgroundColorsOffset = backgroundColorsOffsetList.toFloatArray()
        }

        unusualWeatherCode = jsonData.optBoolean("background_unusual_weather_code", false)
    }

    private fun obtainNullData(jsonData: JSONObject, context: Context) {
        cityId = -1
        timeZone = "8.0"
        // The placeholder period depends on the UI check: 1 under use15UI, otherwise 0.
        period = if (WeatherCardUtils.use15UI(context)) 1 else 0
        cityName =
            context.getResourceString(context.getResourceId("no_city", "string"))
        cityWeatherTemp = CITY_WEATHER_TEMP_TEXT
        cityWeatherTempUnit = CITY_WEATHER_TEMP_UNIT_TEXT
        cityWeatherType =
            context.getResourceString(context.getResourceId("app_name", "string"))
        // The code is 1 only when both UI checks pass. If either fails, the placeholder type code
        // is 4.
        cityWeatherTypeCode = if (WeatherCardUtils.use15UI(context) && WeatherCardUtils.quickCardWeatherSupport15UI(context)) {
            1
        } else {
            4
        }
        cityWeatherMaxMinTemp =
            context.getResourceString(context.getResourceId("weather_quick_card_max_min_temp", "string"))
        // The background resource and colors are still read from jsonData, so an empty card can
        // keep the background it was given.
        backgroundResCode = jsonData.optInt("background_resource", -1)
        obtainBackgroundColors(jsonData)
        cityCode = ""
        hasBackgroundLocation = true
        needShowRefreshItem = false
        // Called last, so a subclass sees these defaults already in place and can override any of
        // them.
        childObtainNullData(context, jsonData)
    }

    /**
     * Subclass hook for extra empty-state defaults. The base version only logs.
     */
    open fun childObtainNullData(context: Context, jsonData: JSONObject) {
        DebugLog.i(TAG, "call childObtainNullData.")
    }
}
