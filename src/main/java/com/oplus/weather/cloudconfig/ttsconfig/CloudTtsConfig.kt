/*
 * Fetches a text-to-speech role name from a cloud config service and keeps it in local
 * preferences. loadTtsConfig runs the fetch only if privacy is agreed, the inherited requested
 * flag is unset and the stored last-request time is not today. It then subscribes to the service
 * on the io scheduler. A non-empty result stores the first entry's role name and the current time.
 * readConfigFromJSON is a separate path that parses JSON text and assigns its role name directly
 * to WeatherTtsManager.
 */
package com.oplus.weather.cloudconfig.ttsconfig

import android.content.Context
import android.text.format.DateUtils
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.provider.model.TtsConfigInfo
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import java.io.File
import org.json.JSONObject

class CloudTtsConfig : CloudBaseConfig<TtsConfigFileService>() {

    companion object {
        const val TAG = "CloudTtsConfig"
        const val KEY_LAST_TIME = "last_tts_config_request_time"
        const val ROLE_NAME = "role_name"
        const val KEY_TTS_ROLE_NAME = "tts_role_name"
        const val CONFIG_CODE = "weather_tts_role"
    }

    /**
     * Builds the service against the TEST environment when AppFeatureUtils.isOapm is true;
     * otherwise build uses its default environment.
     */
    override fun buildConfigFileService(): TtsConfigFileService {
        return if (AppFeatureUtils.isOapm) {
            build(TtsConfigFileService::class.java, Env.TEST)
        } else {
            build(TtsConfigFileService::class.java)
        }
    }

    /**
     * A missing key yields 0, the epoch, which DateUtils.isToday reports as not today, so the
     * first run always requests.
     */
    override fun getConfigLastTime(): Long {
        val context: Context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        return SharedPreferenceManager.getSharedPreferences().getLong(KEY_LAST_TIME, 0)
    }

    override fun getConfigCode(): String = CONFIG_CODE

    override fun getObserverFile(): Observable<File> = Observable.empty()

    fun loadTtsConfig() {
        DebugLog.d(TAG, "${getConfigCode()}, loadConfig.")
        if (!PrivacyStatement.isPrivacyAgreed) {
            DebugLog.d(TAG, "${getConfigCode()}, privacy not agreed, cannot load cloud config.")
            return
        }
        // The flag is set before any time check and is never cleared here, so later calls on the
        // same object return at this point.
        if (requested.get()) {
            DebugLog.d(TAG, "${getConfigCode()}, requested.")
            return
        }
        requested.set(true)
        // Request the cloud config at most once per day
        if (!DateUtils.isToday(getConfigLastTime())) {
            loadStatus = 1
            configFileService.getData().subscribeOn(Scheduler.io()).observeOn(Scheduler.io())
                .subscribe(
                    { result ->
                        DebugLog.d(TAG, "onSubscribe ${getConfigCode()}")
                        // The time is recorded only for a non-empty list, so an empty reply or an
                        // error leaves the day unmarked. A null first entry skips the role name
                        // but still records the time.
                        if (result.isNotEmpty()) {
                            DebugLog.d(TAG, "CloudConfig 获取数据 $result")
                            result[0]?.let {
                                val appContext = WeatherApplication.getAppContext()
                                appContext.putValue(KEY_TTS_ROLE_NAME, it.roleName)
                            }
                            val appContext = WeatherApplication.getAppContext()
                            appContext.putValue(KEY_LAST_TIME, System.currentTimeMillis())
                        }
                    },
                    { error ->
                        DebugLog.w(TAG, "subscribe error. message: ${error.message}")
                    }
                )
        } else {
            onIgnore()
        }
    }

    /**
     * On a parse failure the error is logged and WeatherTtsManager.roleName keeps its previous
     * value.
     */
    override fun readConfigFromJSON(jsonText: String) {
        DebugLog.d(TAG, "readConfigFromJSON jsonText:$jsonText")
        runCatching {
            val jsonObject = JSONObject(jsonText)
            val role = jsonObject.optString(ROLE_NAME)
            WeatherTtsManager.roleName = role
        }.onFailure { throwable ->
            DebugLog.w(TAG, "readConfigFromJSON json parse failed, message: ${throwable.message}")
        }
    }
}
