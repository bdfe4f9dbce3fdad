/*
 * Loads the experiment notification configuration into CloudExpNotifyConfigHolder.instance. It
 * tries a newer cloud JSON first, then the copy cached in shared preferences, then a bundled
 * asset, then a hard-coded default. The base class calls these methods: readConfigFromJSON for a
 * delivered file, onIgnore and onError to reuse the cache, and onSubscribe, which wipes stored
 * state when the file is absent and the network is up. After the holder changes,
 * ExpNotifyHandleChainManager.refreshExpNotifyHandleChain rebuilds the handler chain. The stored
 * version decides whether delivered JSON replaces the cache, and the stored time is handed back
 * through getConfigLastTime.
 */
package com.oplus.weather.cloudconfig.expnotify

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.exp.notify.ExpNotifyHandleChainManager
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.RemoteSettingUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class CloudExpNotifyConfig : CloudBaseConfig<ExpNotifyConfigFileService>() {

    companion object {
        const val TAG = "CloudExpNotifyConfig"
        const val CONFIG_CODE = "weather_exp_notify_config"
        const val KEY_VERSION = "weather_exp_notify_config_version"
        const val KEY_LAST_TIME = "last_exp_notify_request_net_time"
        const val KEY_CLOUD_EXP_NOTIFY_MODEL = "key_cloud_exp_notify_model"
        const val CLOUD_KEY_VERSION = "version"
        private val gson = Gson()
        /**
         * Bundled asset read by parseLocalConfig before falling back to getDefaultConfig.
         */
        private const val LOCAL_CONFIG_JSON_NAME = "weather_exp_notify_config_0917.json"
    }

    override fun getConfigCode() = CONFIG_CODE

    override fun buildConfigFileService(): ExpNotifyConfigFileService = build(ExpNotifyConfigFileService::class.java)

    /**
     * Returns the timestamp that readConfigFromJSON writes, or 0 if nothing is stored or
     * onSubscribe has reset it. Preferences are initialised first because this may be the first
     * access.
     */
    override fun getConfigLastTime(): Long {
        val appContext: Context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
        return SharedPreferenceManager.sharedPreferences.getLong(KEY_LAST_TIME, 0L)
    }

    override fun getObserverFile(): Observable<File> = configFileService.getFile()

    /**
     * Uses the cached JSON if there is one. An empty cache or a parse failure loads the asset
     * instead, asynchronously, so the refresh below may still see the old holder and
     * parseLocalConfig refreshes again when it finishes.
     */
    override fun onIgnore() {
        super.onIgnore()
        // With no context the method returns without touching the holder or refreshing the chain.
        val context = WeatherApplication.getAppContext() ?: return
        try {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val cachedConfig =
                SharedPreferenceManager.sharedPreferences.getString(KEY_CLOUD_EXP_NOTIFY_MODEL, "") as String
            if (cachedConfig.isNotEmpty()) {
                CloudExpNotifyConfigHolder.instance = gson.fromJson(cachedConfig, CloudExpNotifyConfigModel::class.java)
            } else {
                parseLocalConfig()
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "Failed to load cached config", e)
            parseLocalConfig()
        }
        ExpNotifyHandleChainManager.refreshExpNotifyHandleChain()
    }

    override fun onSubscribe(file: File) {
        super.onSubscribe(file)
        try {
            // Zeroing the version means the next delivered file with a positive version counts as
            // newer than what is stored.
            if (!file.exists() && NetworkUtil.isNetworkAvailable()) {
                DebugLog.d(TAG, "onSubscribe ${getConfigCode()}, reset exp notify config.")
                WeatherApplication.getAppContext().apply {
                    putValue(KEY_VERSION, 0)
                    putValue(KEY_LAST_TIME, 0L)
                    putValue(KEY_CLOUD_EXP_NOTIFY_MODEL, "")
                }
                parseLocalConfig()
            }
        } catch (e: Throwable) {
            DebugLog.w(TAG, "onSubscribe ${getConfigCode()}, reset config failed.", e)
            parseLocalConfig()
        }
    }

    /**
     * An error takes the same cache-then-asset path as an ignored update.
     */
    override fun onError() {
        DebugLog.d(TAG, "onError ${getConfigCode()}")
        onIgnore()
    }

    @Throws(JSONException::class)
    override fun readConfigFromJSON(jsonText: String) {
        // optInt yields 0 when the key is absent. Such a file never passes the currentVersion <
        // targetVersion check, so the cached branch runs instead.
        val targetVersion = JSONObject(jsonText).optInt(CLOUD_KEY_VERSION)
        val context: Context = WeatherApplication.getAppContext()

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val currentVersion = SharedPreferenceManager.sharedPreferences.getInt(KEY_VERSION, 0)
        DebugLog.d(TAG, "readConfigFromJSON currentVersion: $currentVersion targetVersion: $targetVersion")

        // Example: stored 3 and file 5 parses the file and stores 5. Stored 5 and file 5 falls
        // through to the cached JSON.
        if (currentVersion < targetVersion) {
            // Load new configuration
            DebugLog.i(TAG, "readConfigFromJSON: $jsonText")
            try {
                CloudExpNotifyConfigHolder.instance = gson.fromJson(jsonText, CloudExpNotifyConfigModel::class.java)
                // Caching the raw text lets onIgnore and later reads rebuild the model without a
                // network fetch.
                context.putValue(KEY_CLOUD_EXP_NOTIFY_MODEL, jsonText)
                DebugLog.i(TAG, "Successfully parsed cloud exp notify config, version: $targetVersion")
                RemoteSettingUtils.putCloudExpNotifyConfigToService(WeatherApplication.getAppContext(), jsonText)
            } catch (e: Throwable) {
                DebugLog.e(TAG, "Failed to parse cloud exp notify config", e)
                parseLocalConfig()
            }
            // The version is written after success and after failure alike, so a later file with
            // the same version takes the cached branch.
            context.putValue(KEY_VERSION, targetVersion)
        } else {
            // Load cached configuration
            DebugLog.i(TAG, "permission cache config loaded.")
            try {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                val cachedConfig =
                    SharedPreferenceManager.sharedPreferences.getString(KEY_CLOUD_EXP_NOTIFY_MODEL, "") as String
                if (cachedConfig.isNotEmpty()) {
                    CloudExpNotifyConfigHolder.instance =
                        gson.fromJson(cachedConfig, CloudExpNotifyConfigModel::class.java)
                } else {
                    parseLocalConfig()
                }
            } catch (e: Throwable) {
                DebugLog.e(TAG, "Failed to load cached config", e)
                parseLocalConfig()
            }
        }

        // Next request time: now plus a random delay between 21 and 27 hours
        val lastTime = System.currentTimeMillis() + Random.nextLong(75600000L, 97200000L)
        // Random.nextLong excludes its upper bound, so the stored time is at least 75600000 ms and
        // under 97200000 ms after now.
        context.putValue(KEY_LAST_TIME, lastTime)
        DebugLog.d(TAG, "${getConfigCode()} lastTime = $lastTime")

        ExpNotifyHandleChainManager.refreshExpNotifyHandleChain()
    }

    /**
     * parse local config
     */
    private fun parseLocalConfig() {
        // A null context leaves the holder unchanged and skips the refresh.
        val appContext = WeatherApplication.getAppContext() ?: run {
            DebugLog.d(TAG, "parseLocalConfig context is null return ")
            return
        }
        DebugLog.d(TAG, "parseLocalConfig start. ")

        // Runs on the IO dispatcher in a fresh MainScope that is not kept, so callers return
        // before the holder is set.
        MainScope().launch(Dispatchers.IO) {
            try {
                // use closes the reader and the asset stream whether parsing succeeds or throws.
                BufferedReader(InputStreamReader(appContext.assets.open(LOCAL_CONFIG_JSON_NAME))).use {
                    val content = it.readText()
                    // An empty asset gives the default model; a missing asset or bad JSON reaches
                    // the catch, which also uses the default.
                    if (!TextUtils.isEmpty(content)) {
                        CloudExpNotifyConfigHolder.instance =
                            gson.fromJson(content, CloudExpNotifyConfigModel::class.java)
                    } else {
                        DebugLog.d(TAG, "parseLocalConfig content is empty use default config.")
                        CloudExpNotifyConfigHolder.instance = getDefaultConfig()
                    }
                    ExpNotifyHandleChainManager.refreshExpNotifyHandleChain()
                }
            } catch (e: Throwable) {
                DebugLog.e(TAG, "parseLocalConfig content is error use default config.", e)
                CloudExpNotifyConfigHolder.instance = getDefaultConfig()
                ExpNotifyHandleChainManager.refreshExpNotifyHandleChain()
            }
        }
    }

    /**
     * get default config
     */
    fun getDefaultConfig(): CloudExpNotifyConfigModel {
        return CloudExpNotifyConfigModel(
            0,
            ObserveNotifyConfigModel(
                0, 0, 0, listOf(), listOf(), listOf(), listOf(), listOf()
            ),
            MorningEveningNotifyConfigModel(
                4, 16, 19, 23, 0, 0, 0, listOf(), listOf(), listOf(), listOf(), listOf(), listOf()
            )
        )
    }
}
