/*
 * Decides from a MinutelyRain record, whose percents field holds a JSON array of floats, whether
 * the minute-by-minute rain card may be shown. getPercentList parses that JSON,
 * supportMinutelyCard accepts exactly 120 values, shouldShowRainCard also needs one of the first
 * 60 above the rain threshold, and supportShowMinutelyRain requires both.
 */
package com.oplus.weather

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.room.entities.MinutelyRain
import com.oplus.weather.utils.DebugLog

object MinutelyRainManager {
    private val gson: Gson by lazy { Gson() }

    private const val MOJI_HAS_RAIN = 0.0629f
    private const val SUPPORT_MINUTE_RAIN_CARD_LIST_SIZE = 120
    private const val CHECK_MINUTE_RAIN_CARD_SHOW_SIZE = 60
    private const val TAG = "MinutelyRainManager"

    @JvmStatic
    fun getPercentList(minutelyRain: MinutelyRain?): List<Float>? {
        var result: List<Float>? = null
        try {
            // A null record or null percents leaves result null, so every caller then answers
            // false.
            minutelyRain?.percents?.run {
                result = gson.fromJson(minutelyRain.percents,
                        object : TypeToken<List<Float>>() {
                        }
                                .type)
            }
        } catch (t: Throwable) {
            // Malformed JSON is only logged, and null is returned.
            DebugLog.e(TAG, "getPercentList $t")
        }

        return result
    }

    @JvmStatic
    fun supportShowMinutelyRain(minutelyRain: MinutelyRain?): Boolean {
        var result = false
        // When AppFeature.isExpVersion is set the card is never shown, whatever the data.
        if (AppFeature.isExpVersion) {
            return false
        }
        minutelyRain?.run {
            // Each check parses the JSON again through getPercentList.
            val hasRain = shouldShowRainCard(this)
            val supportMinutelyCard = supportMinutelyCard(this)
            DebugLog.ds(TAG, "supportShowMinutelyRain" +
                    " hasRain:$hasRain" +
                    " supportMinutelyCard:$supportMinutelyCard")
            result = hasRain && supportMinutelyCard
        }
        return result
    }

    @JvmStatic
    fun supportMinutelyCard(minutelyRain: MinutelyRain?): Boolean {
        return getPercentList(minutelyRain)?.run {
            size == SUPPORT_MINUTE_RAIN_CARD_LIST_SIZE
        } ?: false
    }

    @JvmStatic
    fun shouldShowRainCard(minutelyRain: MinutelyRain?): Boolean {
        return getPercentList(minutelyRain)?.run {
            if (size == SUPPORT_MINUTE_RAIN_CARD_LIST_SIZE) {
                // Only the first entries decide whether rain is coming soon
                val shortForecast = subList(0, CHECK_MINUTE_RAIN_CARD_SHOW_SIZE)
                // Only strictly greater values count: with 120 values where only index 70 exceeds
                // the threshold, the result is false.
                shortForecast.any { it > MOJI_HAS_RAIN }
            } else {
                false
            }
        } ?: false
    }
}
