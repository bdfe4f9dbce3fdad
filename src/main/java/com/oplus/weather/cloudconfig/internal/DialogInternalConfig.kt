/*
 * Stores the cloud dialog-interval config as raw JSON text together with the time it arrived,
 * through overrides of CloudBaseConfig. readConfigFromJSON writes both values only for non-empty
 * text, and getConfigLastTime reads the stored time back. getObserverFile passes on the file
 * observable of the built DialogInternalService.
 */
package com.oplus.weather.cloudconfig.internal

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import java.io.File

class DialogInternalConfig : CloudBaseConfig<DialogInternalService>() {
    companion object {
        const val TAG = "DialogInternalConfig"
        const val KEY_DIALOG_INTERNAL_CONFIG = "exp_dialog_internal_config"
        const val KEY_LAST_TIME = "exp_dialog_internal_request_time"
        const val CONFIG_CODE = "weather_exp_dialog_internal"
    }

    override fun buildConfigFileService(): DialogInternalService {
        return build(DialogInternalService::class.java)
    }

    override fun getConfigCode() = CONFIG_CODE

    override fun getConfigLastTime(): Long {
        var context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
        // Returns 0 until a non-empty config has been stored at least once.
        return sharedPreferences.getLong(KEY_LAST_TIME, 0)
    }

    override fun getObserverFile(): Observable<File> {
        return configFileService.file
    }

    /**
     * Stores the received config text and the time it was received.
     */
    override fun readConfigFromJSON(jsonText: String) {
        // Logs only the text length, not its content.
        DebugLog.d(TAG, "weather_exp_dialog_internal readConfigFromJSON jsonText:${jsonText.length}")
        // Any exception from the writes below is caught here and only logged as a warning, so it
        // never reaches the caller.
        val result = runCatching {
            // Empty text skips both writes, so the previous config and its time stay as they were.
            if (jsonText.isNotEmpty()) {
                // A null application context also skips both writes.
                WeatherApplication.getAppContext()?.apply {
                    putValue(KEY_LAST_TIME, System.currentTimeMillis())
                    putValue(KEY_DIALOG_INTERNAL_CONFIG, jsonText)
                }
            }
        }
        result.exceptionOrNull()?.let {  e: Throwable ->
            DebugLog.w(
                TAG,
                "readConfigFromJSON json parse failed, message: ${e.message}"
            )
        }
    }
}
