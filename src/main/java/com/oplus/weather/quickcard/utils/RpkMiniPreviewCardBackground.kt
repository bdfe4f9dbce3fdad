/*
 * Picks a drawable resource ID for the mini preview card background from a weather type string and
 * an integer period. getRpkMiniPreviewCardBgRes converts the period to a time type and narrows it
 * with getFinalTimeType to the time types that weather has artwork for. When the unusual flag is
 * set, it first checks for a special cloudy image at periods 0 or 2. Otherwise it looks the pair
 * up in a fixed table; if that fails, it uses the per-weather map from
 * getAvailableTimeTypesForWeather and picks the nearest time type by TIME_TYPE_ORDER. When nothing
 * is found it returns -1, so callers must check for it.
 */
package com.oplus.weather.quickcard.utils

import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog
import kotlin.math.abs

/**
 * Holds no mutable state: each call works only from its arguments and constant maps, so one
 * instance can serve any number of calls.
 */
class RpkMiniPreviewCardBackground : IRpkMiniPreviewCardBackground {

    companion object {
        /**
         * Tag passed to every DebugLog call in this class.
         */
        private const val TAG = "RpkMiniPreviewCardBackground"

        // timeType常量
        private const val TIME_TYPE_EARLY_MORNING = "earlymorning"  // 清晨
        private const val TIME_TYPE_MORNING = "morning"             // 上午
        private const val TIME_TYPE_AFTERNOON = "afternoon"         // 下午
        private const val TIME_TYPE_DUSK = "dusk"                   // 黄昏
        private const val TIME_TYPE_EVENING = "evening"             // 傍晚
        private const val TIME_TYPE_DAWN = "dawn"                   // 凌晨
        private const val TIME_TYPE_NIGHT = "night"                 // 夜晚
    }

    // 时间类型到顺序的映射（用于找到相似的时间类型）
    private val TIME_TYPE_ORDER = mapOf(
        TIME_TYPE_DAWN to 0,
        TIME_TYPE_EARLY_MORNING to 1,
        TIME_TYPE_MORNING to 2,
        TIME_TYPE_AFTERNOON to 3,
        TIME_TYPE_DUSK to 4,
        TIME_TYPE_EVENING to 5,
        TIME_TYPE_NIGHT to 6
    )

    /**
     * Narrows a time type to those a weather type has images for. The sunny group keeps all seven.
     * The cloudy kinds fold evening and dawn into night. Negative keeps earlymorning and dusk.
     * Every other weather type reduces to morning or night.
     */
    private fun getFinalTimeType(weatherType: String, timeType: String): String {
        return when (weatherType) {
            "sunny", "sunset", "sunrise" -> timeType
            
            "mid_rain", "mid_snow", "thunder", "float_dust",
            "rain_snow", "mixed_rain_and_hail", "light_rain",
            "fog", "hail", "haze", "snow", "thunderstorms", 
            "wind", "storm", "heavy_rain", "heavy_snow" -> {
                // Evening, dawn and night become night; earlymorning, morning, afternoon and dusk
                // become morning. This matches the two entries these types have in both lookup
                // tables.
                when (timeType) {
                    TIME_TYPE_EVENING, TIME_TYPE_DAWN, TIME_TYPE_NIGHT -> TIME_TYPE_NIGHT
                    else -> TIME_TYPE_MORNING
                }
            }
            
            "cloudy", "partly_cloudy" -> {
                // Unlike the group above, earlymorning, morning, afternoon and dusk pass through
                // unchanged, matching the five entries cloudy and partly_cloudy have in both
                // tables.
                when (timeType) {
                    TIME_TYPE_EVENING, TIME_TYPE_DAWN, TIME_TYPE_NIGHT -> TIME_TYPE_NIGHT
                    else -> timeType
                }
            }
            
            "negative" -> {
                // Morning and afternoon both end up as morning here. For example, period 4 gives
                // afternoon, which becomes morning, so negative never picks an afternoon image.
                when (timeType) {
                    TIME_TYPE_EVENING -> TIME_TYPE_NIGHT
                    TIME_TYPE_DAWN -> TIME_TYPE_NIGHT
                    TIME_TYPE_DUSK -> TIME_TYPE_DUSK
                    TIME_TYPE_NIGHT -> TIME_TYPE_NIGHT
                    TIME_TYPE_EARLY_MORNING -> TIME_TYPE_EARLY_MORNING
                    else -> TIME_TYPE_MORNING
                }
            }
            
            else -> {
                // Weather types that reach this branch appear in neither lookup table, so after
                // narrowing they still end in -1.
                when (timeType) {
                    TIME_TYPE_EVENING, TIME_TYPE_DAWN, TIME_TYPE_NIGHT -> TIME_TYPE_NIGHT
                    else -> TIME_TYPE_MORNING
                }
            }
        }
    }

    /**
     * 获取指定天气类型支持的时间类型映射
     */
    private fun getAvailableTimeTypesForWeather(weatherType: String): Map<String, Int> {
        // Fallback table keyed by time type. mapOf keeps insertion order, so the key set iterates
        // in the listed order, and that order decides ties in findClosestTimeType. Unknown weather
        // types get an empty map, which the caller turns into -1. sunset and sunrise appear only
        // here, not in the exact-match table, so they always resolve through this map.
        return when (weatherType) {
            "sunny", "sunset", "sunrise" -> mapOf(
                TIME_TYPE_DAWN to R.drawable.weather_quick_card_1_2_sunny_dawn_bg,
                TIME_TYPE_EARLY_MORNING to R.drawable.weather_quick_card_1_2_sunny_earlymorning_bg,
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_sunny_morning_bg,
                TIME_TYPE_AFTERNOON to R.drawable.weather_quick_card_1_2_sunny_afternoon_bg,
                TIME_TYPE_DUSK to R.drawable.weather_quick_card_1_2_sunny_dusk_bg,
                TIME_TYPE_EVENING to R.drawable.weather_quick_card_1_2_sunny_evening_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_sunny_night_bg
            )
            "mid_rain" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_mid_rain_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_mid_rain_night_bg
            )
            "mid_snow" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_mid_snow_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_mid_snow_night_bg
            )
            "cloudy" -> mapOf(
                TIME_TYPE_EARLY_MORNING to R.drawable.weather_quick_card_1_2_cloudy_earlymorning_bg,
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_cloudy_morning_bg,
                TIME_TYPE_AFTERNOON to R.drawable.weather_quick_card_1_2_cloudy_afternoon_bg,
                TIME_TYPE_DUSK to R.drawable.weather_quick_card_1_2_cloudy_dusk_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_cloudy_night_bg
            )
            "thunder" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_thunder_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_thunder_night_bg
            )
            "float_dust" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_float_dust_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_float_dust_night_bg
            )
            "rain_snow" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_rain_snow_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_rain_snow_night_bg
            )
            "mixed_rain_and_hail" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_mixed_rain_and_hail_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_mixed_rain_and_hail_night_bg
            )
            "light_rain" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_light_rain_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_light_rain_night_bg
            )
            "fog" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_fog_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_fog_night_bg
            )
            "hail" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_hail_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_hail_night_bg
            )
            "haze" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_haze_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_haze_night_bg
            )
            "snow" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_snow_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_snow_night_bg
            )
            "wind" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_wind_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_wind_night_bg
            )
            "storm" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_storm_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_storm_night_bg
            )
            "negative" -> mapOf(
                TIME_TYPE_EARLY_MORNING to R.drawable.weather_quick_card_1_2_negative_earlymorning_bg,
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_negative_morning_bg,
                TIME_TYPE_DUSK to R.drawable.weather_quick_card_1_2_negative_dusk_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_negative_night_bg
            )
            "partly_cloudy" -> mapOf(
                TIME_TYPE_EARLY_MORNING to R.drawable.weather_quick_card_1_2_partly_cloudy_earlymorning_bg,
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_partly_cloudy_morning_bg,
                TIME_TYPE_AFTERNOON to R.drawable.weather_quick_card_1_2_partly_cloudy_afternoon_bg,
                TIME_TYPE_DUSK to R.drawable.weather_quick_card_1_2_partly_cloudy_dusk_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_partly_cloudy_night_bg
            )
            "heavy_rain" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_heavy_rain_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_heavy_rain_night_bg
            )
            "heavy_snow" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_heavy_snow_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_heavy_snow_night_bg
            )
            "thunderstorms" -> mapOf(
                TIME_TYPE_MORNING to R.drawable.weather_quick_card_1_2_thunderstorms_morning_bg,
                TIME_TYPE_NIGHT to R.drawable.weather_quick_card_1_2_thunderstorms_night_bg
            )
            else -> emptyMap()
        }
    }

    /**
     * 找到与目标timeType最相似的timeType
     */
    private fun findClosestTimeType(targetTimeType: String, availableTimeTypes: Set<String>): String? {
        // An empty set means the weather type has no images; null lets the caller log this and
        // return -1.
        if (availableTimeTypes.isEmpty()) {
            return null
        }
        
        // 首先检查完全匹配
        if (availableTimeTypes.contains(targetTimeType)) {
            return targetTimeType
        }
        
        // 获取目标时间类型的顺序，未知时取第一个可用类型
        val targetOrder = TIME_TYPE_ORDER[targetTimeType] ?: return availableTimeTypes.firstOrNull()
        
        // 找到顺序最接近的时间类型
        var closestType: String? = null
        // A target missing from TIME_TYPE_ORDER has already returned the first available key. From
        // here, distance is the absolute difference of ranks and does not wrap, so dawn (0) and
        // night (6) are 6 apart.
        var minDifference = Int.MAX_VALUE
        
        // Strict less-than keeps the first key found at a given distance, so ties go to the
        // earlier key in iteration order. Example: negative has earlymorning(1), morning(2),
        // dusk(4), night(6); for target afternoon(3), morning and dusk are both 1 away, and
        // morning, seen first, wins.
        for (timeType in availableTimeTypes) {
            // Keys without a rank are skipped; if every key is unranked, closestType stays null.
            val order = TIME_TYPE_ORDER[timeType] ?: continue
            val difference = abs(order - targetOrder)
            if (difference < minDifference) {
                minDifference = difference
                closestType = timeType
            }
        }
        
        // Null only when no key had a rank, since any ranked key beats the Int.MAX_VALUE start.
        return closestType
    }

    /**
     * Maps the numeric period code to a time type. Codes 0 to 5 and 259 are recognized, and any
     * other value, negative or large, falls back to morning. Code 2 is dusk and 3 is dawn, so the
     * numbers do not follow time-of-day order.
     */
    private fun periodToTimeType(period: Int): String {
        return when (period) {
            0 -> TIME_TYPE_EARLY_MORNING  // 清晨
            1 -> TIME_TYPE_MORNING        // 上午
            2 -> TIME_TYPE_DUSK           // 黄昏
            3 -> TIME_TYPE_DAWN           // 凌晨
            4 -> TIME_TYPE_AFTERNOON      // 下午
            5 -> TIME_TYPE_EVENING        // 傍晚
            // 259 is matched on its own; values 6 to 258 are not and fall to morning.
            259 -> TIME_TYPE_NIGHT        // 夜晚：period为259时归为night
            else -> TIME_TYPE_MORNING
        }
    }

    /**
     * 动态匹配小窗背景资源
     * 
     * @param weatherType 天气类型
     * @param period 时间段（用于转换为timeType）
     * @param unusualWeatherCode 是否为异常气象（日出金晖/暮色流光）
     */
    override fun getRpkMiniPreviewCardBgRes(weatherType: String, period: Int, unusualWeatherCode: Boolean): Int {
        // The period must become a time type before getFinalTimeType can narrow it for the weather
        // type.
        val timeType = periodToTimeType(period)
        val finalTimeType = getFinalTimeType(weatherType, timeType)
        
        // Logs both the raw and the narrowed time type, which shows at which step a wrong
        // background was chosen.
        DebugLog.d(TAG, "getRpkMiniPreviewCardBgRes period=$period timeType=$timeType finalTimeType=$finalTimeType weatherType=$weatherType unusualWeatherCode=$unusualWeatherCode")
        
        // 特殊处理：异常气象下的日出金晖和暮色流光
        if (unusualWeatherCode) {
            // This check tests the raw period, not the narrowed time type, and runs before the
            // exact table, so it overrides the normal cloudy earlymorning and dusk images. If
            // neither branch matches, the when yields nothing and control falls through to the
            // normal lookup.
            when {
                // 日出金晖：异常气象 且 period=0(清晨) 且 天气=cloudy/partly_cloudy
                (weatherType == "cloudy" || weatherType == "partly_cloudy") && period == 0 -> {
                    DebugLog.d(TAG, "使用special资源: sunrise_golden period=$period weatherType=$weatherType")
                    // partly_cloudy also gets the cloudy special image here; there is no separate
                    // partly_cloudy variant.
                    return R.drawable.weather_quick_card_1_2_cloudy_earlymorning_special_bg  
                }
                // 暮色流光：异常气象 且 period=2(黄昏) 且 天气=cloudy/partly_cloudy  
                (weatherType == "cloudy" || weatherType == "partly_cloudy") && period == 2 -> {
                    DebugLog.d(TAG, "使用special资源: sunset_glow period=$period weatherType=$weatherType")
                    // Same rule for period 2. Example: cloudy with period 2 and the flag true
                    // returns this image, while the flag false reaches the exact table as
                    // cloudy:dusk.
                    return R.drawable.weather_quick_card_1_2_cloudy_dusk_special_bg  
                }
            }
        }
        
        // 首先尝试精确匹配
        val exactResId = when (weatherType to finalTimeType) {
            // sunny类型 - 支持所有时间类型
            "sunny" to "dawn" -> R.drawable.weather_quick_card_1_2_sunny_dawn_bg
            "sunny" to "earlymorning" -> R.drawable.weather_quick_card_1_2_sunny_earlymorning_bg
            "sunny" to "morning" -> R.drawable.weather_quick_card_1_2_sunny_morning_bg
            "sunny" to "afternoon" -> R.drawable.weather_quick_card_1_2_sunny_afternoon_bg
            "sunny" to "dusk" -> R.drawable.weather_quick_card_1_2_sunny_dusk_bg
            "sunny" to "evening" -> R.drawable.weather_quick_card_1_2_sunny_evening_bg
            "sunny" to "night" -> R.drawable.weather_quick_card_1_2_sunny_night_bg
            
            // light_rain类型
            "light_rain" to "morning" -> R.drawable.weather_quick_card_1_2_light_rain_morning_bg
            "light_rain" to "night" -> R.drawable.weather_quick_card_1_2_light_rain_night_bg
            
            // mid_rain类型
            "mid_rain" to "morning" -> R.drawable.weather_quick_card_1_2_mid_rain_morning_bg
            "mid_rain" to "night" -> R.drawable.weather_quick_card_1_2_mid_rain_night_bg
            
            // heavy_rain类型
            "heavy_rain" to "morning" -> R.drawable.weather_quick_card_1_2_heavy_rain_morning_bg
            "heavy_rain" to "night" -> R.drawable.weather_quick_card_1_2_heavy_rain_night_bg
            
            // hail类型
            "hail" to "morning" -> R.drawable.weather_quick_card_1_2_hail_morning_bg
            "hail" to "night" -> R.drawable.weather_quick_card_1_2_hail_night_bg
            
            // thunder类型
            "thunder" to "morning" -> R.drawable.weather_quick_card_1_2_thunder_morning_bg
            "thunder" to "night" -> R.drawable.weather_quick_card_1_2_thunder_night_bg
            
            // mixed_rain_and_hail类型
            "mixed_rain_and_hail" to "morning" -> R.drawable.weather_quick_card_1_2_mixed_rain_and_hail_morning_bg
            "mixed_rain_and_hail" to "night" -> R.drawable.weather_quick_card_1_2_mixed_rain_and_hail_night_bg
            
            // thunderstorms类型
            "thunderstorms" to "morning" -> R.drawable.weather_quick_card_1_2_thunderstorms_morning_bg
            "thunderstorms" to "night" -> R.drawable.weather_quick_card_1_2_thunderstorms_night_bg
            
            // snow类型
            "snow" to "morning" -> R.drawable.weather_quick_card_1_2_snow_morning_bg
            "snow" to "night" -> R.drawable.weather_quick_card_1_2_snow_night_bg
            
            // mid_snow类型
            "mid_snow" to "morning" -> R.drawable.weather_quick_card_1_2_mid_snow_morning_bg
            "mid_snow" to "night" -> R.drawable.weather_quick_card_1_2_mid_snow_night_bg
            
            // heavy_snow类型
            "heavy_snow" to "morning" -> R.drawable.weather_quick_card_1_2_heavy_snow_morning_bg
            "heavy_snow" to "night" -> R.drawable.weather_quick_card_1_2_heavy_snow_night_bg
            
            // rain_snow类型
            "rain_snow" to "morning" -> R.drawable.weather_quick_card_1_2_rain_snow_morning_bg
            "rain_snow" to "night" -> R.drawable.weather_quick_card_1_2_rain_snow_night_bg
            
            // fog类型
            "fog" to "morning" -> R.drawable.weather_quick_card_1_2_fog_morning_bg
            "fog" to "night" -> R.drawable.weather_quick_card_1_2_fog_night_bg
            
            // float_dust类型
            "float_dust" to "morning" -> R.drawable.weather_quick_card_1_2_float_dust_morning_bg
            "float_dust" to "night" -> R.drawable.weather_quick_card_1_2_float_dust_night_bg
            
            // haze类型
            "haze" to "morning" -> R.drawable.weather_quick_card_1_2_haze_morning_bg
            "haze" to "night" -> R.drawable.weather_quick_card_1_2_haze_night_bg
            
            // cloudy类型
            "cloudy" to "earlymorning" -> R.drawable.weather_quick_card_1_2_cloudy_earlymorning_bg
            "cloudy" to "morning" -> R.drawable.weather_quick_card_1_2_cloudy_morning_bg
            "cloudy" to "afternoon" -> R.drawable.weather_quick_card_1_2_cloudy_afternoon_bg
            "cloudy" to "dusk" -> R.drawable.weather_quick_card_1_2_cloudy_dusk_bg
            "cloudy" to "night" -> R.drawable.weather_quick_card_1_2_cloudy_night_bg
            
            // partly_cloudy类型
            "partly_cloudy" to "earlymorning" -> R.drawable.weather_quick_card_1_2_partly_cloudy_earlymorning_bg
            "partly_cloudy" to "morning" -> R.drawable.weather_quick_card_1_2_partly_cloudy_morning_bg
            "partly_cloudy" to "afternoon" -> R.drawable.weather_quick_card_1_2_partly_cloudy_afternoon_bg
            "partly_cloudy" to "dusk" -> R.drawable.weather_quick_card_1_2_partly_cloudy_dusk_bg
            "partly_cloudy" to "night" -> R.drawable.weather_quick_card_1_2_partly_cloudy_night_bg
            
            // negative类型 - 支持4个时间段
            "negative" to "earlymorning" -> R.drawable.weather_quick_card_1_2_negative_earlymorning_bg
            "negative" to "morning" -> R.drawable.weather_quick_card_1_2_negative_morning_bg
            "negative" to "dusk" -> R.drawable.weather_quick_card_1_2_negative_dusk_bg
            "negative" to "night" -> R.drawable.weather_quick_card_1_2_negative_night_bg
            
            // wind类型
            "wind" to "morning" -> R.drawable.weather_quick_card_1_2_wind_morning_bg
            "wind" to "night" -> R.drawable.weather_quick_card_1_2_wind_night_bg
            
            // storm类型
            "storm" to "morning" -> R.drawable.weather_quick_card_1_2_storm_morning_bg
            "storm" to "night" -> R.drawable.weather_quick_card_1_2_storm_night_bg
            
            else -> -1
        }
        
        // -1 marks a pair with no row in the table. Only sunny, not sunset or sunrise, has rows,
        // so those two always continue below. The string literals in the table must stay equal to
        // the TIME_TYPE constants, since finalTimeType is built from them.
        if (exactResId != -1) {
            DebugLog.d(TAG, "Found exact match: $weatherType:$finalTimeType -> resId=$exactResId")
            return exactResId
        }
        
        // 如果精确匹配失败，从该weatherType支持的timeType中选择最接近的
        val availableTimeTypes = getAvailableTimeTypesForWeather(weatherType)
        
        // Reached only for weather types with no map at all; -1 is the same sentinel the exact
        // table uses.
        if (availableTimeTypes.isEmpty()) {
            DebugLog.w(TAG, "No available time types for weatherType: $weatherType")
            return -1
        }
        
        DebugLog.d(TAG, "No exact match for $weatherType:$finalTimeType, available timeTypes: ${availableTimeTypes.keys}")
        
        // With the tables as they stand, only sunset and sunrise reach this line. Their maps hold
        // all seven time types, so the closest match is always an exact hit.
        val closestTimeType = findClosestTimeType(finalTimeType, availableTimeTypes.keys)
        
        if (closestTimeType != null) {
            val closestResId = availableTimeTypes[closestTimeType]
            DebugLog.d(TAG, "Using closest timeType: $closestTimeType -> resId=$closestResId")
            // closestResId comes from a key of the same map, so it is present; the elvis operator
            // keeps the return type a non-null Int.
            return closestResId ?: -1
        }
        
        // Reached only when findClosestTimeType returns null, meaning no available key had a rank
        // in TIME_TYPE_ORDER.
        DebugLog.w(TAG, "No closest time type found for weatherType: $weatherType, finalTimeType: $finalTimeType")
        return -1
    }
}
