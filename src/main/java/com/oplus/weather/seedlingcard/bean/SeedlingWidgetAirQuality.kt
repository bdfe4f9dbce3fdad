/*
 * Holds the air-quality card's display values and turns them into the business JSON payload.
 * bindBusinessDataByWeather must run before businessDataPack for currentValue to reflect weather
 * data. The pack step reads the four fields as they stand when it is called.
 */
package com.oplus.weather.seedlingcard.bean

import androidx.annotation.VisibleForTesting
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

class SeedlingWidgetAirQuality : BaseSeedlingCardBean() {
    companion object {
        private const val TAG = "SeedlingWidgetAirQuality"
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_MIN_VALUE = "minValue"
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_MAX_VALUE = "maxValue"
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_CURRENT_VALUE = "currentValue"
        private const val KEY_PACK_TITLE = "title"
    }

    /**
     * Defaults that are sent unless something overwrites them. All are strings, so the JSON
     * carries text, e.g. "500" rather than 500.
     */
    var minValue = "0"
    var maxValue = "500"
    var currentValue = "--"
    var title = "AQI"

    init {
        cardSizeType = 102
    }

    override suspend fun bindBusinessDataByWeather(
        weather: AttendFullWeather,
        seedlingServiceId: String?,
        upkVersion: Long
    ) {
        // Base binding runs first so shared card state is set before the air-quality value is
        // filled in.
        super.bindBusinessDataByWeather(weather, seedlingServiceId, upkVersion)
        // A missing airQuality or index falls back to 0, so a bound card shows "0" rather than
        // "--". An index of 57 becomes "57".
        currentValue = (weather.airQuality?.index ?: 0).toString()
    }

    override fun businessDataPack(): JSONObject? {
        //displayCode为1时不作业务数据更新，直接返回null
        if (displayCode == 1) {
            DebugLog.d(TAG, "businessDataPack displayCode is null_data_code,return null.")
            return null
        }
        // Keys match the companion constants that tests read to check the payload.
        val packData = JSONObject()
        packData.put(KEY_PACK_MIN_VALUE, minValue)
        packData.put(KEY_PACK_MAX_VALUE, maxValue)
        packData.put(KEY_PACK_CURRENT_VALUE, currentValue)
        packData.put(KEY_PACK_TITLE, title)
        DebugLog.d(
            TAG,
            "businessDataPack minValue " + minValue + " maxValue " + maxValue +
                " currentValue " + currentValue + " title " + title
        )
        return packData
    }
}
