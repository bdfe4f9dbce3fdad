/*
 * Holds the data for the dragonfly quick card. It extends the middle card bean, fills warning,
 * date and air-quality fields from a JSON object, and passes weather-effect data to the nested
 * WeatherEffectInfo. parseJsonToBean runs the parent parse first, then reads the inherited
 * hasCityInfo, cityId and timeZone. parseEffectInfo then either fills or clears the effect info.
 * childObtainNullData swaps the values for placeholders and reads a permission flag.
 * WeatherEffectInfo turns raw integers into WindLevel and WindDirection values, and falls back to
 * LIGHT and LEFTWIND when a value is unknown.
 */
package com.oplus.weather.quickcard.bean

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.getResourceId
import com.oplus.weather.quickcard.utils.getResourceString
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weathereffect.AdditionInfo
import com.oplus.weathereffect.WindLevel
import java.util.Calendar
import org.json.JSONObject

@SuppressLint("LintError")
data class WeatherDragonflyCardBean(
    var hasWarn: Boolean = false,//是否有预警
    var warnDesc: String = "",//预警描述
    var date: Long = 0L,//日期
    var dateDesc: String = "",//日期描述
    var airQualityDesc: String = "",//当前空气质量描述
    var isAuthorityRequired: Boolean = false,//是否需要申请权限
    var authorityRequiredDesc: String = "",//权限描述
    var weatherEffectInfo: WeatherEffectInfo = WeatherEffectInfo(),
) : WeatherMiddleCardBean() {
    companion object {
        const val TAG = "DragonflyCardBean"

        const val DEFAULT_DRAGONFLY_HOUR_DATA_SIZE = 4
        const val CITY_HAS_WARN = "city_has_warn"
        const val CITY_WEATHER_WARN = "city_weather_warn"
        const val CITY_DATE_TIME = "city_date_time"
        const val CITY_DATE_DESC = "city_date_desc"
        const val CITY_AIR_QUALITY_DESC = "city_air_quality_desc"
        const val CITY_AUTHORITY_REQUIRED = "city_authority_required"
    }

    init {
        // Set in init so every instance has this size type before any parse, including one built
        // with all defaults.
        cardSizeType = 3
    }

    override fun parseJsonToBean(context: Context, json: JSONObject, hasCity: Boolean?) {
        super.parseJsonToBean(context, json, hasCity)
        // Returns before any field is written, so warning, date and effect values keep whatever
        // they held before this call.
        if (!hasCityInfo) {
            DebugLog.i(TAG, "parseJsonToBean not city info,skip.")
            return
        }

        // 气象数据
        hasWarn = json.optBoolean(CITY_HAS_WARN)
        // optString with no fallback and optLong give an empty string and 0 when the key is
        // missing, so absent keys never throw.
        warnDesc = json.optString(CITY_WEATHER_WARN)
        date = json.optLong(CITY_DATE_TIME)
        dateDesc = json.optString(CITY_DATE_DESC, "")
        airQualityDesc = json.optString(CITY_AIR_QUALITY_DESC, "")

        // Runs after the parent parse because it copies the inherited timeZone into the effect
        // info.
        parseEffectInfo(json)

        DebugLog.i(
            TAG,
            "parseJsonToBean cityId $cityId hasCityWarn $hasWarn $warnDesc $isLocationCity"
        )

    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun parseEffectInfo(json: JSONObject) {
        DebugLog.d(TAG, "parseJsonToBean judge does it have effect.")
        // Effect data is read only when the key exists and holds true. A missing or false flag
        // clears any earlier effect values, so stale effects never carry over to the next card.
        if (json.has(
                WeatherEffectInfo.KEY_WEATHER_EFFECT_HAS_EFFECT_INFO
            ) &&
            json.optBoolean(WeatherEffectInfo.KEY_WEATHER_EFFECT_HAS_EFFECT_INFO, false)
        ) {
            DebugLog.d(TAG, "parseJsonToBean weather effect info.")
            weatherEffectInfo.apply {
                hasEffectInfo = true
                // The city's zone string is copied in so getCurrentTime works in that city's local
                // time. clearInfo sets it back to "8.0".
                timeZone = this@WeatherDragonflyCardBean.timeZone
                parseWeatherEffectInfo(json)
            }
        } else {
            weatherEffectInfo.apply {
                hasEffectInfo = false
                clearInfo()
            }
        }
    }

    override fun parseEmptyDataToBean(context: Context, json: JSONObject) {
        super.parseEmptyDataToBean(context, json)
    }

    override fun childObtainNullData(context: Context, json: JSONObject) {
        // The parent null handling runs only when there is no hourly data, so hourly items already
        // loaded are kept.
        if (hourWeather.isEmpty()) {
            super.childObtainNullData(context, json)
        }
        cityWeatherMaxMinTemp = "--\u00b0 / --\u00b0"
        hasWarn = false
        warnDesc = ""
        date = 0L
        dateDesc = ""
        airQualityDesc = ""
        cityWeatherType = ""
        // The permission flag still comes from the JSON in the no-data path. The tip text is
        // looked up by resource name on each call.
        isAuthorityRequired = json.optBoolean(CITY_AUTHORITY_REQUIRED, false)
        authorityRequiredDesc = context.getResourceString(
            context.getResourceId(
                "weather_quick_card_dragonfly_no_permission_tips",
                "string"
            )
        )
    }

    /**
     * The card shows 4 hourly items, and the list uses the dragonfly hourly item layout.
     */
    override fun hourDataSize() = DEFAULT_DRAGONFLY_HOUR_DATA_SIZE

    override fun hourItemLayoutId() = R.layout.weather_quick_card_dragonfly_item_hourly

    data class WeatherEffectInfo(
        var hasEffectInfo: Boolean = false,
        var sunriseTime: Int = 0,
        var sunsetTime: Int = 0,
        var windLevel: Int = 1,
        var pmValue: Int = 0,
        var windDirection: Int = 1,
        var sunsetType: Int = 0,
    ) {
        companion object {
            private const val TAG = "WeatherEffectInfo"

            const val KEY_WEATHER_EFFECT_HAS_EFFECT_INFO = "key_weather_effect_has_effect_info"
            const val KEY_WEATHER_EFFECT_SUNRISE_TIME = "key_weather_effect_sunrise_time"
            const val KEY_WEATHER_EFFECT_SUNSET_TIME = "key_weather_effect_sunset_time"
            const val KEY_WEATHER_EFFECT_WIND_LEVEL = "key_weather_effect_wind_level"
            const val KEY_WEATHER_EFFECT_PM_VALUE = "key_weather_effect_pm_value"
            const val KEY_WEATHER_EFFECT_WIND_DIRECTION = "key_weather_effect_wind_direction"
            const val KEY_WEATHER_EFFECT_SUNSET_TYPE = "key_weather_effect_sunset_type"

            const val WIND_LEVEL_LIGHT = 1
            const val WIND_LEVEL_MIDDLE = 2
            const val WIND_LEVEL_HEAVY = 3

            const val WIND_DIRECTION_LEFT_WIND = 1
            const val WIND_DIRECTION_RIGHT_WIND = 2
        }

        /**
         * Written only by setCurrentTime and clearInfo. getCurrentTime does not read it.
         */
        private var currentTime = 0
        var timeZone = "8.0"

        /**
         * Works out the minute of the day from the system clock in the zone given by timeZone, and
         * reads the clock again on every call.
         */
        fun getCurrentTime() = WeatherCardUtils.getMinutesInDay(
            Calendar.getInstance(),
            System.currentTimeMillis(),
            WeatherCardUtils.getCityTimezone(timeZone)
        )

        fun setCurrentTime(time: Int) {
            currentTime = time
        }

        fun parseWeatherEffectInfo(json: JSONObject) {
            // Sets the flag itself, so calling this directly also marks the info as present.
            hasEffectInfo = true
            sunriseTime = json.optInt(KEY_WEATHER_EFFECT_SUNRISE_TIME, 0)
            sunsetTime = json.optInt(KEY_WEATHER_EFFECT_SUNSET_TIME, 0)
            // A missing wind level or direction gives 0 here, not the constructor default of 1.
            // The getters below still map 0 to LIGHT and LEFTWIND.
            windLevel = json.optInt(KEY_WEATHER_EFFECT_WIND_LEVEL, 0)
            pmValue = json.optInt(KEY_WEATHER_EFFECT_PM_VALUE, 0)
            windDirection = json.optInt(KEY_WEATHER_EFFECT_WIND_DIRECTION, 0)
            sunsetType = json.optInt(KEY_WEATHER_EFFECT_SUNSET_TYPE, 0)
        }

        /**
         * Any value outside 1..3 falls back to LIGHT. For example, 2 gives MIDDLE, while 0 or 5
         * give LIGHT.
         */
        fun getWindLevel() = when (windLevel) {
            WIND_LEVEL_LIGHT -> WindLevel.LIGHT
            WIND_LEVEL_MIDDLE -> WindLevel.MIDDLE
            WIND_LEVEL_HEAVY -> WindLevel.HEAVY
            else -> WindLevel.LIGHT
        }

        /**
         * Only 2 gives RIGHTWIND. Every other value, including 0 from a missing key, gives
         * LEFTWIND.
         */
        fun getWindDirection() = when (windDirection) {
            WIND_DIRECTION_LEFT_WIND -> AdditionInfo.WindDirection.LEFTWIND
            WIND_DIRECTION_RIGHT_WIND -> AdditionInfo.WindDirection.RIGHTWIND
            else -> AdditionInfo.WindDirection.LEFTWIND
        }

        /**
         * Puts back the constructor defaults and also resets timeZone and currentTime, which the
         * data-class constructor does not cover.
         */
        fun clearInfo() {
            hasEffectInfo = false
            sunriseTime = 0
            sunsetTime = 0
            windLevel = 1
            pmValue = 0
            windDirection = 1
            sunsetType = 0
            timeZone = "8.0"
            currentTime = 0
        }
    }
}
