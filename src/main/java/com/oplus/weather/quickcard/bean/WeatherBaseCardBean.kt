/*
 * Extends the shared card bean with city identity, time zone, period and background styling
 * fields. The companion holds the JSON key names for these fields, but no parsing happens in this
 * class.
 */
package com.oplus.weather.quickcard.bean

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Defaults describe a bean before any city data is applied: city id -1, time zone string "8.0",
 * resource code -1, empty colour and offset arrays, and fixed start, end and tag colours.
 */
open class WeatherBaseCardBean(
    var cityId: Int = -1,
    var timeZone: String = "8.0",
    var period: Int = 0,
    var cityName: String? = "",
    var cityCode: String? = "",
    var isLocationCity: Boolean = false,
    var isResidentCity: Boolean = false,
    @ColorInt var backgroundStartColor: Int = Color.parseColor("#295AD9"),
    @ColorInt var backgroundEndColor: Int = Color.parseColor("#698CE7"),
    var tagBackgroundColor: Int = Color.parseColor("#1FFFFFFF"),
    var backgroundResCode: Int = -1,
    var backgroundColors: IntArray = intArrayOf(),
    var backgroundColorsOffset: FloatArray = floatArrayOf(),
    var unusualWeatherCode: Boolean = false
) : BaseCardBean() {


    companion object {
        const val TAG = "WeatherBaseCardBean"
        const val CITY_NAME = "city_name"
        const val BACKGROUND_START_COLOR = "background_start_color"
        /**
         * JSON keys are case-sensitive, so this key must be used exactly as written, with its
         * capital C.
         */
        const val BACKGROUND_END_COLOR = "background_end_Color"
        const val CITY_ID = "city_id"
        const val IS_LOCATION_CITY = "is_location_city"
        const val BACKGROUND_RESOURCE = "background_resource"
        const val CITY_WEATHER_WARN_TAG_BG = "city_weather_warn_tag_bg"
        const val CITY_CODE = "city_code"
        const val IS_RESIDENT_CITY = "is_resident_city"
        const val KEY_TIME_ZONE = "key_time_zone"
        const val PERIOD = "period"
        const val BACKGROUND_COLORS = "background_colors"
        const val BACKGROUND_COLORS_OFFSET = "background_colors_offset"
        const val BACKGROUND_UNUSUAL_WEATHER_CODE = "background_unusual_weather_code"
    }
}
