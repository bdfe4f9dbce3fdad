/*
 * Holds a UV card's range, current value and title as strings, fills the current value from the
 * observed weather, and packs all four into JSON. Binding runs the base class binding first and
 * then reads only the UV index. businessDataPack returns null when displayCode is 1 and otherwise
 * sends the current field values.
 */
package com.oplus.weather.seedlingcard.bean

import androidx.annotation.VisibleForTesting
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

/**
 * 紫外线数值卡片 ---->对应卡片模型：紫外线数值卡片
 */
class SeedlingWidgetUV : BaseSeedlingCardBean() {
    /**
     * Binding sets only currentValue, so minimum 0, maximum 15 and title "UV" keep these values
     * unless they are changed from outside.
     */
    var minValue = "0"
    var maxValue = "15"
    var currentValue = "--"
    var title = "UV"

    init {
        cardSizeType = 101
    }

    override suspend fun bindBusinessDataByWeather(weather: AttendFullWeather, seedlingServiceId: String?, upkVersion: Long) {
        super.bindBusinessDataByWeather(weather, seedlingServiceId, upkVersion)
        // If observeWeather or uvIndex is missing, the value is "0" rather than the "--" default,
        // so a card with no reading shows 0; a uvIndex of 7 becomes "7".
        currentValue = weather.observeWeather?.uvIndex?.toString() ?: "0"
    }

    override fun businessDataPack(): JSONObject? {
        // 1 = null data display code
        if(displayCode == 1){
            DebugLog.d(TAG,"businessDataPack displayCode is null_data_code,return null.")
            return null
        }
        val jsonObject = JSONObject()
        jsonObject.put(KEY_PACK_MIN_VALUE, minValue)
        jsonObject.put(KEY_PACK_MAX_VALUE, maxValue)
        jsonObject.put(KEY_PACK_CURRENT_VALUE, currentValue)
        jsonObject.put(KEY_PACK_TITLE, title)
        DebugLog.d(TAG,"businessDataPack minValue $minValue maxValue $maxValue currentValue $currentValue title $title")
        return jsonObject
    }

    companion object {
        private const val TAG = "SeedlingWidgetUV"

        // 对应当前最小值（不带单位）
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_MIN_VALUE = "minValue"
        // 对应当前最大值（不带单位）
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_MAX_VALUE = "maxValue"
        // 对应当前数值
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_PACK_CURRENT_VALUE = "currentValue"
        // 标题(UV)
        private const val KEY_PACK_TITLE = "title"
    }
}
