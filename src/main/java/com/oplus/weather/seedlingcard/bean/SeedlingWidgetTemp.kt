/*
 * Holds a temperature card's minimum, maximum, current value and unit as strings, fills them from
 * a weather record, and turns them into a JSON object for the card. Binding runs the base class
 * binding first, then passes this object to WidgetTempBusinessDataBind, which sets the fields.
 * businessDataPack then reads the fields at that moment, or returns null when displayCode is 1.
 */
package com.oplus.weather.seedlingcard.bean

import androidx.annotation.VisibleForTesting
import com.oplus.weather.seedlingcard.bind.WidgetTempBusinessDataBind
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

/**
 * 温度数值卡片 ---->对应卡片模型：温度数值卡片
 */
class SeedlingWidgetTemp : BaseSeedlingCardBean() {

    /**
     * These defaults (range 0 to 56, current "--", unit "°") are what gets packed if binding never
     * overwrites them.
     */
    var minValue = "0"
    var maxValue = "56"
    var currentValue = "--"
    var currentUnit = "°"

    init {
        cardSizeType = 100
    }

    override suspend fun bindBusinessDataByWeather(
        weather: AttendFullWeather,
        seedlingServiceId: String?,
        upkVersion: Long
    ) {
        // Base binding runs before the temperature-specific binding, so the latter works on
        // whatever state the base has already set.
        super.bindBusinessDataByWeather(weather, seedlingServiceId, upkVersion)
        WidgetTempBusinessDataBind.bind(weather,this,upkVersion)
    }

    override fun businessDataPack(): JSONObject? {
        // 1 = null data display code
        if(displayCode == 1){
            DebugLog.d(TAG,"businessDataPack displayCode is null_data_code,return null.")
            return null
        }
        // The three values go out without a unit, and the unit is sent separately, so a reading of
        // 23 becomes "23" plus "°".
        val jsonObject = JSONObject()
        jsonObject.put(KEY_PACK_MIN_VALUE, minValue)
        jsonObject.put(KEY_PACK_MAX_VALUE, maxValue)
        jsonObject.put(KEY_PACK_CURRENT_VALUE, currentValue)
        jsonObject.put(KEY_PACK_CURRENT_UNIT, currentUnit)
        DebugLog.d(TAG,"businessDataPack minValue $minValue maxValue $maxValue currentValue $currentValue currentUnit $currentUnit")
        return jsonObject
    }

    companion object {
        private const val TAG = "SeedlingWidgetTemp"

        // 对应最小温度值（不带温度单位）
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_MIN_VALUE = "minValue"
        // 对应最大温度值（不带温度单位）
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_MAX_VALUE = "maxValue"
        // 对应当前温度值（不带温度单位）
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_CURRENT_VALUE = "currentValue"
        // 温度单位
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_CURRENT_UNIT = "currentUnit"
    }
}
