/*
 * Fetches the real-time notify banner config through a CloudBaseConfig service and keeps the raw
 * JSON text in shared preferences. It also stores a timestamp that getConfigLastTime later
 * returns. readConfigFromJSON writes both values, and getConfigLastTime reads the timestamp back,
 * or 0 if it was never written.
 */
package com.oplus.weather.cloudconfig.realTimeNotify

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import java.io.File
import kotlin.random.Random

/**
 * 实时通知横幅云配置
 */
class CloudRealTimeNotifyConfig: CloudBaseConfig<WeatherRealTimeNotifyBannerService>() {

    companion object{
        const val TAG = "CloudRealTimeNotifyConfig"
        const val CONFIG_CODE = "weather_exp_realtime_notify"
        const val KEY_LAST_TIME = "last_real_time_notify_request_time"
        const val KEY_CONFIG_DATA = "real_time_notify_config"
    }

    override fun buildConfigFileService(): WeatherRealTimeNotifyBannerService {
        return build(WeatherRealTimeNotifyBannerService::class.java)
    }

    override fun getConfigLastTime(): Long {
        WeatherApplication.getAppContext().run {
            // Initialises the shared preferences first, so this read does not depend on another
            // component having set them up.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            return SharedPreferenceManager.getSharedPreferences().getLong(KEY_LAST_TIME, 0)
        }
    }

    override fun getObserverFile(): Observable<File> {
        return configFileService.getFile()
    }

    override fun readConfigFromJSON(jsonText: String) {
        DebugLog.d(TAG, "weather_exp_realtime_notify readConfigFromJSON jsonText:$jsonText")
        kotlin.runCatching {
            // An empty text stores nothing, and neither does a missing application context.
            if (jsonText.isNotEmpty()) {
                WeatherApplication.getAppContext()?.let { appContext ->
                    val tomorrow: Long = System.currentTimeMillis() + Random.nextLong(21 * 3600000L, 27 * 3600000L)
                    // The value saved under KEY_LAST_TIME is in the future: now plus a random 21
                    // to 27 hours, with 27 excluded. A 24-hour draw gives now + 86,400,000 ms.
                    appContext.putValue(KEY_LAST_TIME, tomorrow)
                    appContext.putValue(KEY_CONFIG_DATA,jsonText)

                    DebugLog.d(TAG, "${getConfigCode()} lastTime = ${tomorrow}")
                }
            }
        }.onFailure {
            // Any exception from the writes is logged here and not rethrown.
            DebugLog.w(TAG, "readConfigFromJSON json parse failed, message: ${it.message}")
        }
    }

    override fun getConfigCode() = CONFIG_CODE
}
