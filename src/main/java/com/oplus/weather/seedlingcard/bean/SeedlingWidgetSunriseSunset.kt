/*
 * Holds the sunrise/sunset card's text value and a flag, and packs them into the business JSON.
 * Packing comes after base binding and WidgetSunriseSunsetBusinessDataBind have run on this bean.
 */
package com.oplus.weather.seedlingcard.bean

import com.oplus.weather.seedlingcard.bind.WidgetSunriseSunsetBusinessDataBind
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

class SeedlingWidgetSunriseSunset : BaseSeedlingCardBean() {
    companion object {
        private const val TAG = "SeedlingWidgetSunriseSunset"
        /**
         * Used as a date-format skeleton, the letters h, m and a ask for hour, minute and an am/pm
         * marker.
         */
        const val TIME_SKELETON = "hma"

        const val KEY_PACK_CURRENT_VALUE = "currentValue"
        const val KEY_PACK_SHOW_SUNRISE = "showSunrise"
    }

    var currentValue: String = "--"
    /**
     * Defaults to false, and currentValue stays "--" until a bind replaces it.
     */
    var showSunrise: Boolean = false

    init {
        cardSizeType = 104
    }

    override suspend fun bindBusinessDataByWeather(
        weather: AttendFullWeather,
        seedlingServiceId: String?,
        upkVersion: Long,
    ) {
        super.bindBusinessDataByWeather(weather, seedlingServiceId, upkVersion)
        WidgetSunriseSunsetBusinessDataBind.bind(weather, this, upkVersion)
    }

    override fun businessDataPack(): JSONObject? {
        //displayCode为1时不作业务数据更新，直接返回null
        if (displayCode == 1) {
            DebugLog.d(TAG, "businessDataPack displayCode is null_data_code,return null.")
            return null
        }
        val packData = JSONObject()
        packData.put(KEY_PACK_CURRENT_VALUE, currentValue)
        // Stored as a JSON boolean, so consumers read true or false rather than a string.
        packData.put(KEY_PACK_SHOW_SUNRISE, showSunrise)
        DebugLog.d(TAG, "currentValue: $currentValue showSunrise: $showSunrise")
        return packData
    }
}
