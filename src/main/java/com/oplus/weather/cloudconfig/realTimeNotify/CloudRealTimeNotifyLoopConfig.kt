/*
 * Handles the looping variant of the real-time notify cloud config: it builds its file service,
 * exposes that service's config file as an observable, and persists incoming JSON.
 * readConfigFromJSON saves the raw text plus a timestamp under KEY_LAST_TIME. getConfigLastTime
 * reads that timestamp back and returns 0 until a non-empty config has been stored.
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

class CloudRealTimeNotifyLoopConfig : CloudBaseConfig<WeatherRealTimeNotifyLoopService>() {

    companion object {
        const val TAG = "CloudRealTimeNotifyLoopConfig"
        const val CONFIG_CODE = "weather_exp_realtime_notify_loop"
        const val KEY_LAST_TIME = "last_real_time_notify_loop_request_time"
        const val KEY_REAL_TIME_NOTIFY_LOOP_CONFIG = "real_time_notify_loop_config"
    }

    override fun buildConfigFileService(): WeatherRealTimeNotifyLoopService {
        return build(WeatherRealTimeNotifyLoopService::class.java)
    }

    override fun getConfigLastTime(): Long {
        WeatherApplication.getAppContext().run {
            // Initialises shared preferences on demand, so this read works even if nothing else
            // has loaded them yet.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            return SharedPreferenceManager.getSharedPreferences().getLong(KEY_LAST_TIME, 0)
        }
    }

    override fun getObserverFile(): Observable<File> {
        return configFileService.getFile()
    }

    override fun readConfigFromJSON(jsonText: String) {
        DebugLog.d(
            TAG,
            "weather_exp_realtime_notify_loop readConfigFromJSON jsonText:$jsonText"
        )
        kotlin.runCatching {
            if (jsonText.isNotEmpty()) {
                // Nothing is written when the text is empty or no application context is
                // available.
                WeatherApplication.getAppContext()?.let { appContext ->
                    val tomorrow: Long =
                        System.currentTimeMillis() + Random.nextLong(21 * 3600000L, 27 * 3600000L)
                    // Stores a future time of now plus a random 21 to 27 hours, upper bound
                    // exclusive. For a 25-hour draw that is now + 90,000,000 ms.
                    appContext.putValue(KEY_LAST_TIME, tomorrow)
                    appContext.putValue(KEY_REAL_TIME_NOTIFY_LOOP_CONFIG, jsonText)

                    DebugLog.d(TAG, "${getConfigCode()} lastTime = ${tomorrow}")
                }
            }
        }.onFailure {
            // Errors from the writes are logged as warnings instead of being rethrown.
            DebugLog.w(TAG, "readConfigFromJSON json parse failed, message: ${it.message}")
        }
    }

    override fun getConfigCode() = CONFIG_CODE
}
