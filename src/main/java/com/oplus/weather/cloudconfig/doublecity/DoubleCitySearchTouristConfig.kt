/*
 * Reads the cloud switch for whether double-city weather supports tourist mode and stores its flag
 * locally. Nothing is forwarded or broadcast. The base class builds the annotated file service,
 * observes its file through getObserverFile and passes each delivered JSON text to
 * readConfigFromJSON.
 */
package com.oplus.weather.cloudconfig.doublecity

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.ktx.putValue
import com.oplus.weather.utils.DebugLog
import java.io.File
import org.json.JSONObject

/**
 * 云控开关，双城天气是否支持游客模式
 */
class DoubleCitySearchTouristConfig: CloudBaseConfig<DoubleCitySearchTouristConfigFileService>() {
    companion object {
        const val TAG = "DoubleCitySearchTouristConfig"
        const val CONFIG_CODE = "weather_double_city_tourist_switch"
        const val CLOUD_KEY_ENABLE = "supportTourist"

        const val SP_KEY_DOUBLE_CITY_SEARCH_SUPPORT_TOURIST = "sp_key_double_city_search_support_tourist"


    }
    override fun getConfigCode(): String {
        return CONFIG_CODE
    }

    override fun getConfigLastTime(): Long {
        return 0L
    }

    override fun buildConfigFileService(): DoubleCitySearchTouristConfigFileService {
        return build(DoubleCitySearchTouristConfigFileService::class.java)
    }

    override fun readConfigFromJSON(jsonText: String) {
        DebugLog.d(TAG, "readConfigFromJSON jsonText:$jsonText")
        kotlin.runCatching {
            val jsonObject = JSONObject(jsonText)
            // The cloud key is "supportTourist". When it is missing or not a boolean, optBoolean
            // yields false and tourist support is stored as off.
            val enable = jsonObject.optBoolean(CLOUD_KEY_ENABLE)
            val mContext = WeatherApplication.getAppContext()
            mContext.putValue(SP_KEY_DOUBLE_CITY_SEARCH_SUPPORT_TOURIST, enable)
        }.onFailure {
            DebugLog.w(TAG,"readConfigFromJSON json parse failed")
        }

    }

    override fun getObserverFile(): Observable<File> {
        return (configFileService as DoubleCitySearchTouristConfigFileService).file
    }
}
