/*
 * Holds one weather tip from the network and turns rain and snow tips into RainfallBean objects.
 * The companion table maps the old numeric-string types and the newer reminder and forecast types
 * to integer precipitation codes. typeTransformRainCode reads that table. canTransformRainBean
 * uses it to decide whether a tip qualifies, and tipsTransformRainBean builds the bean. @Parcelize
 * makes the constructor properties what is written to a Parcel.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataCheckUtils
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class WeatherTipsResult(
    var type: String = "",
    var timestamp: Long = 0,
    var title: String = "",
    var desc: String = "",
    var detailLink: String = "",
    var priority: Long = 0
) : Parcelable {
    companion object {
        private const val TAG = "WeatherTipsResult"

        // 无雨雪
        const val NO_RAIN = -1

        // 大雨
        const val HEAVY_RAIN = 9

        // 中雨
        const val MODERATE_RAIN = 8

        // 小雨
        const val LIGHT_RAIN = 7

        // 大雪
        const val HEAVY_SNOW = 16

        // 中雪
        const val MODERATE_SNOW = 15

        // 小雪
        const val LIGHT_SNOW = 14

        // 下雨
        const val RAIN = 100

        // 下雪
        const val SNOW = 101

        // 新接口下雨 返回类型
        const val TIPS_TYPE_PRECIPITATION_REMINDER = "Precipitation_Reminder"

        // 新接口下雪 返回类型
        const val TIPS_TYPE_SNOWFALL_REMINDER = "Snowfall_Reminder"

        // 新接口 预测小雨 返回类型
        const val TIPS_TYPE_FORECAST_LIGHT_RAIN_INSIGHT = "forecastLightRainInsight"

        // 新接口 预测中雨 返回类型
        const val TIPS_TYPE_FORECAST_MODERATE_RAIN_INSIGHT =
            "forecastModerateRainInsight"

        // 新接口 预测大雨 返回类型
        const val TIPS_TYPE_FORECAST_HEAVY_RAIN_INSIGHT = "forecastHeavyRainInsight"

        // 新接口 预测小雪 返回类型
        const val TIPS_TYPE_FORECAST_LIGHT_SNOW_INSIGHT = "forecastLightSnowInsight"

        // 新接口 预测中雪 返回类型
        const val TIPS_TYPE_FORECAST_MODERATE_SNOW_INSIGHT =
            "forecastModerateSnowInsight"

        // 新接口 预测大雪 返回类型
        const val TIPS_TYPE_FORECAST_HEAVY_SNOW_INSIGHT = "forecastHeavySnowInsight"

        // 旧接口 无雨返回类型
        const val TIPS_TYPE_OLD_NO_RAIN = "-1"

        // 旧接口 下雨返回类型
        const val TIPS_TYPE_OLD_RAIN = "100"

        // 旧接口 下雪返回类型
        const val TIPS_TYPE_OLD_SNOW = "101"
        
        /**
         * Each old-interface string maps to the Int constant with the same value. The reminder
         * types map to the generic RAIN or SNOW codes, and the forecast insight types map to
         * graded light, moderate or heavy codes; for example, forecastModerateRainInsight maps to
         * 8.
         */
        val TIPS_RAIN_SNOW_TYPE_TO_CODE = mapOf(
            TIPS_TYPE_OLD_RAIN to RAIN,
            TIPS_TYPE_OLD_NO_RAIN to NO_RAIN,
            TIPS_TYPE_PRECIPITATION_REMINDER to RAIN,
            TIPS_TYPE_FORECAST_LIGHT_RAIN_INSIGHT to LIGHT_RAIN,
            TIPS_TYPE_FORECAST_MODERATE_RAIN_INSIGHT to MODERATE_RAIN,
            TIPS_TYPE_FORECAST_HEAVY_RAIN_INSIGHT to HEAVY_RAIN,
            TIPS_TYPE_OLD_SNOW to SNOW,
            TIPS_TYPE_SNOWFALL_REMINDER to SNOW,
            TIPS_TYPE_FORECAST_LIGHT_SNOW_INSIGHT to LIGHT_SNOW,
            TIPS_TYPE_FORECAST_MODERATE_SNOW_INSIGHT to MODERATE_SNOW,
            TIPS_TYPE_FORECAST_HEAVY_SNOW_INSIGHT to HEAVY_SNOW,
        )

        // 将提示转换为降水数据
        fun tipsTransformRainBean(tip: WeatherTipsResult): RainfallBean {
            // The title, desc, timestamp and mapped code are carried across, and detailLink fills
            // two arguments. The expire value comes from checkExpireTime called with null and 5.
            // No type check is done here, so an unmapped type gives code 0 in the bean.
            return RainfallBean(
                tip.title,
                WeatherDataCheckUtils.checkExpireTime(null, 5L),
                typeTransformRainCode(tip.type),
                tip.desc,
                null,
                tip.timestamp,
                tip.detailLink,
                tip.detailLink
            )
        }

        fun canTransformRainBean(tip: WeatherTipsResult): Boolean {
            DebugLog.d(TAG, "canTransformRainBean tip type ${tip.type}")
            // The accepted codes are exactly the table's values, so the result is true only for
            // types in the table and false for the fallback 0. NO_RAIN counts, so "-1" gives true,
            // while an unknown type such as "Wind" gives false.
            return when (typeTransformRainCode(tip.type)) {
                NO_RAIN, LIGHT_RAIN, MODERATE_RAIN,
                HEAVY_RAIN, RAIN, SNOW, LIGHT_SNOW,
                MODERATE_SNOW, HEAVY_SNOW -> true

                else -> false
            }
        }

        fun typeTransformRainCode(type: String): Int {
            // Unknown types fall back to 0, which matches no precipitation constant.
            return TIPS_RAIN_SNOW_TYPE_TO_CODE[type] ?: 0
        }
    }

}
