/*
 * Base card bean that fills shared fields from a JSON object and then hands off to one of two
 * parsing hooks. parseJsonToBean reads the display code and density first, decides hasCityInfo,
 * then reads the remaining flags. It calls parseDataToBean when a city is present and
 * parseEmptyDataToBean otherwise. Subclasses override those two hooks, which here only log.
 */
package com.oplus.weather.quickcard.bean

import android.content.Context
import com.oplus.weather.quickcard.utils.DebugLog
import org.json.JSONException
import org.json.JSONObject

open class BaseCardBean(
    var hasCityInfo: Boolean = false,
    var isNightMode: Boolean = false,
    var displayCode: Int = 0,
    var widgetCode: String? = "",
    var defaultDensityDpi: Int = 480,
    var engineVersion: Long = -1,
    var hasBackgroundLocation: Boolean = true,
    var needShowRefreshItem: Boolean = false
    ) {

    var canCardClickable:Boolean = true
    var cardSizeType:Int = -1
    @Throws(JSONException::class)
    open fun parseJsonToBean(context: Context, json: JSONObject, hasCity: Boolean? = null) {
        displayCode = json.optInt(DISPLAY_CODE, 1)
        defaultDensityDpi = json.optInt(DEFAULT_DENSITY_DPI, 480)
        DebugLog.d(TAG, "parseJsonToBean display $displayCode densityDpi $defaultDensityDpi")
        // An explicit hasCity argument wins over the JSON. Otherwise display code 0 reads
        // has_city_info (default false) and 1 forces false. Because a missing display_code
        // defaults to 1, a JSON without it means no city. Any other code keeps the current field
        // value, so code 2 on a fresh bean stays false.
        hasCityInfo = if (hasCity != null) {
            hasCity
        } else {
            when (displayCode) {
                0 -> {
                    json.optBoolean(HAS_CITY_INFO, false).also {
                        DebugLog.i(TAG, "parseJsonToBean HAS_CITY_INFO $it, parse value.")
                    }
                }

                1 -> {
                    false
                }
                else -> hasCityInfo
            }
        }
        isNightMode = json.optBoolean(IS_NIGHT_MODE)
        // With org.json, optString returns an empty string for a missing key, so this field is not
        // null after parsing.
        widgetCode = json.optString(KEY_WIDGET_CODE)
        engineVersion = json.optLong(KEY_ENGINE_VERSION, -1)
        hasBackgroundLocation = json.optBoolean(KEY_HAS_BACKGROUND_LOCATION, true)
        needShowRefreshItem = json.optBoolean(KEY_NEED_SHOW_REFRESH_ITEM, false)
        // The hooks run only after every shared field is set, so subclasses can read them.
        if (hasCityInfo) {
            parseDataToBean(context, json)
        } else {
            parseEmptyDataToBean(context, json)
        }
    }

    /**
     * 由各子卡片类实现
     */
    @Throws(JSONException::class)
    open fun parseDataToBean(context: Context, json: JSONObject) {
        DebugLog.i(TAG, "call parseDataToBean")
    }
    /**
     * 由各子卡片类实现
     */
    @Throws(JSONException::class)
    open fun parseEmptyDataToBean(context: Context, json: JSONObject) {
        DebugLog.i(TAG, "call parseEmptyDataToBean.")
    }

    companion object {
        const val TAG = "WeatherBaseCardBean"
        const val HAS_CITY_INFO = "has_city_info"
        const val IS_NIGHT_MODE = "is_night_mode"
        const val DISPLAY_CODE = "display_code"
        const val KEY_WIDGET_CODE = "key_widget_code"
        const val KEY_ENGINE_VERSION = "key_engine_version"
        const val DEFAULT_DENSITY_DPI = "default_density_dpi"
        const val KEY_HAS_BACKGROUND_LOCATION = "key_has_background_location"
        const val KEY_NEED_SHOW_REFRESH_ITEM = "key_need_show_refresh_item"
    }
}
