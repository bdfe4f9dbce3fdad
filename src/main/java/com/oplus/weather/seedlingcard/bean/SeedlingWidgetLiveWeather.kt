/*
 * Carries the live-weather card's value, unit and icon path, and packs them into the business
 * JSON. Binding lets the base class set its shared state first, then passes this bean to
 * WidgetLiveWeatherBusinessDataBind. businessDataPack later reads whatever the three fields hold
 * at call time.
 */
package com.oplus.weather.seedlingcard.bean

import androidx.annotation.VisibleForTesting
import com.oplus.weather.seedlingcard.bind.WidgetLiveWeatherBusinessDataBind
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

class SeedlingWidgetLiveWeather : BaseSeedlingCardBean() {
    companion object {
        private const val TAG = "SeedlingWidgetLiveWeather"

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_CURRENT_VALUE = "currentValue"
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_CURRENT_UNIT = "currentUnit"
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_ICON = "weather_icon_res"
    }

    /**
     * These defaults are what the payload carries if no bind replaces them: "--" with "°", plus a
     * default icon asset path.
     */
    var currentValue: String = "--"
    var currentUnit: String = "°"
    var weatherIconRes: String = "assets/images/icon_default_type.svg"

    init {
        cardSizeType = 103
    }

    override suspend fun bindBusinessDataByWeather(
        weather: AttendFullWeather,
        seedlingServiceId: String?,
        upkVersion: Long
    ) {
        // Base binding runs first, so the helper receives the bean, together with upkVersion, only
        // after the base state is bound.
        super.bindBusinessDataByWeather(weather, seedlingServiceId, upkVersion)
        WidgetLiveWeatherBusinessDataBind.bind(weather, this, upkVersion)
    }

    override fun businessDataPack(): JSONObject? {
        //displayCode为1时不作业务数据更新，直接返回null
        if (displayCode == 1) {
            DebugLog.d(TAG, "businessDataPack displayCode is null_data_code,return null.")
            return null
        }
        // The icon goes out under the key weather_icon_res, not under a key matching the field
        // name.
        val packData = JSONObject()
        packData.put(KEY_PACK_CURRENT_VALUE, currentValue)
        packData.put(KEY_PACK_CURRENT_UNIT, currentUnit)
        // Sent as a plain path string; the payload does no check that the asset exists.
        packData.put(KEY_PACK_ICON, weatherIconRes)
        DebugLog.d(
            TAG,
            "businessDataPack currentValue $currentValue currentUnit " +
                "$currentUnit weatherIconRes $weatherIconRes",
        )
        return packData
    }
}
