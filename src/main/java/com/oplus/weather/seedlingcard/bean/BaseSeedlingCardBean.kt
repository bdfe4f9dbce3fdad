/*
 * Holds a card's service id and builds its seedling card options, picking the null-data page when
 * displayCode is 1 and the index page otherwise. Subclasses override the page ids, business JSON,
 * weather binding and UI data cache hooks; the base versions return fixed page paths, an empty or
 * null JSON object, and no cache.
 */
package com.oplus.weather.seedlingcard.bean

import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

/**
 * baseBean
 */
open class BaseSeedlingCardBean : WeatherBasicCardBean() {
    //服务卡片的serviceId
    var serviceId : String =  ""
    var upkVersion : Long = -1
    //业务数据来自于uiDataCache？
    var dataFromUiDataCache : Boolean = false

    /**
     * The page depends on displayCode at call time, so displayCode must be set first; for example,
     * displayCode 1 gives pageId "pages/null_data".
     */
    open fun buildSeedlingCardOptions(): SeedlingCardOptions {
        return SeedlingCardOptions().apply {
            // displayCode 1: no data, use the null page
            pageId = if (displayCode == 1) {
                getNullPageId()
            } else {
                getPageId()
            }
        }
    }

    /**
     * getPageId
     */
    open fun getPageId(): String {
        DebugLog.d("WeatherBasicCardBean", "getPageId return default index pageId.")
        return "pages/index"
    }

    /**
     * getNullPageId
     */
    open fun getNullPageId(): String {
        DebugLog.d("WeatherBasicCardBean", "getNullPageId return default null pageId.")
        return "pages/null_data"
    }

    /**
     * businessDataPack
     */
    open fun businessDataPack(): JSONObject? {
        // Returns null for displayCode 1, which matches the null page chosen by
        // buildSeedlingCardOptions; any other code gives an empty JSONObject.
        var content: JSONObject? = null
        if (displayCode == 1) {
            DebugLog.d("WeatherBasicCardBean", "businessDataPack displayCode is null_data_code,return null.")
        } else {
            //预留default结构
            content = JSONObject()
        }
        return content
    }

    open suspend fun bindBusinessDataByWeather(weatherCfgByCityItem: AttendFullWeather, seedlingServiceId: String?, upkVersion: Long = -1) {
        DebugLog.d("BaseSeedlingCardBean", "bindBusinessDataByWeather seedlingServiceId $seedlingServiceId cardSizeType: $cardSizeType upkVersion: $upkVersion displayCode $displayCode")
        // Both values become null when attendCity is null.
        cityCode = weatherCfgByCityItem.attendCity?.locationKey
        cityName = weatherCfgByCityItem.attendCity?.cityName
    }

    /**
     * The base bean reports no cache support, and its createUiDataCache and parseUiDataCache
     * defaults do nothing useful.
     */
    open fun isSupportUiDataCache() = false

    /**
     * 创建当前卡片的UiDataCache结构
     */
    open fun createUiDataCache(): String {
        return ""
    }

    open fun parseUiDataCache(cache: String) {
        DebugLog.d("WeatherBasicCardBean", "parseUiDataCache")
    }
}
