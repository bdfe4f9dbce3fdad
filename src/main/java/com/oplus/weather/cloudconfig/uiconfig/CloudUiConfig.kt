/*
 * Supplies the list of UI items for the weather screen by layering a cloud-delivered config over a
 * cached file and the defaults from DefaultUiConfig. getItemConfig hands back the in-memory list
 * when it is still usable, otherwise picks the cached file or the defaults, stores that list and
 * starts a cloud fetch. The fetch runs at most once per instance, only after privacy consent and
 * while the crash guard allows it, and is skipped when the last recorded request falls on today.
 * Only a config with a higher version than the stored one is written to the "ui_config" cache and
 * replaces the in-memory list, with the meteorology sort reapplied.
 */
package com.oplus.weather.cloudconfig.uiconfig

import android.content.Context
import android.text.format.DateUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.oplus.weather.WeatherApplication
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.Item
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.DebugLog
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class CloudUiConfig : DefaultUiConfig() {

    /**
     * List served to callers; null until the first getItemConfig call, later replaced from the
     * IO-thread fetch callback.
     */
    private var itemConfig: List<Item>? = null

    /**
     * Built lazily, so the config SDK is only created on the first fetch, after loadCloudUiConfig
     * has passed its consent and crash checks.
     */
    private val uiConfigFileService by lazy {
        TangramConfigCtrl.Builder()
            .productId(PRODUCT_ID)
            .apiEnv(Env.RELEASE)
            .setBuildInfo(ApkBuildInfo(region = ""))
            .areaHost(DynamicAreaHost())
            .logLevel(LogLevel.LEVEL_WARNING)
            .defaultConfigs(UiConfigFileService::class.java)
            .build(WeatherApplication.getAppContext())
            .create(UiConfigFileService::class.java)
    }

    private fun loadCloudUiConfig() {
        val context = WeatherApplication.getAppContext()
        if (!PrivacyStatement.isPrivacyAgreed) {
            DebugLog.i("privacy not agreed, cannot load cloud config.")
            return
        }
        if (!SdkCrashCatchUtils.isCanCallCloudConfigApi()) {
            DebugLog.i("loadCloudUiConfig sdk crashed 3 times, return")
            return
        }
        if (!canLoadCloudConfig) {
            return
        }
        // Cleared before the daily check, so a skipped or failed fetch is not retried by this
        // instance.
        canLoadCloudConfig = false
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val lastRequestTime = SharedPreferenceManager.sharedPreferences
            .getLong("last_request_net_time", 0L)
        // A stored time of 0 is never today, so a first run always requests the file.
        if (!DateUtils.isToday(lastRequestTime)) {
            val config = uiConfigFileService.getFile()
            config.subscribeOn(Scheduler.io()).observeOn(Scheduler.io()).subscribe {
                try {
                    DebugLog.d("WeatherUiConfigUtils", "ui config from cloud.")
                    if (it.exists()) {
                        val items = parseConfig(it)
                        if (!items.isNullOrEmpty()) {
                            DebugLog.d("WeatherUiConfigUtils", "ui config from cloud. parse success!")
                            replaceMeteorologicalParam(items, SharedPreferenceManager
                                .sharedPreferences
                                .getString("meteorology_sort", "") as String
                            )
                            itemConfig = items
                            context.putValue("last_request_net_time", System.currentTimeMillis())
                        } else {
                            context.putValue("last_request_net_time", System.currentTimeMillis())
                        }
                    } else {
                        DebugLog.d("WeatherUiConfigUtils", "ui config from cloud. but file not exists!")
                    }
                } catch (e: Exception) {
                    DebugLog.e("WeatherUiConfigUtils", "load cloud config failed.", e)
                }
            }
        } else {
            DebugLog.d("WeatherUiConfigUtils", "today is updated,skip request from cloud.")
        }
    }

    /**
     * One-shot guard for loadCloudUiConfig; nothing shown sets it back to true.
     */
    private var canLoadCloudConfig = true

    override fun getItemConfig(context: Context?, ww: WeatherWrapper?): List<Item> {

        val itemList = itemConfig
        // A held list is returned at once unless shouldReCreate asks for a rebuild; the fetch is
        // only started if this instance has not tried yet.
        if (itemList != null && !shouldReCreate(context, ww)) {
            if (canLoadCloudConfig) {
                loadCloudUiConfig()
            }
            return itemList
        }

        return try {
            // The cached config is only used from local config version 10 on
            val items = if(10 > localConfigVersion(0)) {
                super.getItemConfig(context, ww)
            } else {
                loadItemCache() ?: super.getItemConfig(context, ww)
            }
            itemConfig = items
            loadCloudUiConfig()
            items
        } catch (error: Exception) {
            DebugLog.e("WeatherUiConfigUtils", "load cache error, use default config.", error)
            return super.getItemConfig(context, ww).also {
                itemConfig = it
            }
        }
    }

    /**
     * Reads the file written by cacheUiConfig; returns null when it is absent, and a null parse
     * result is passed back without reapplying the sort.
     */
    private fun loadItemCache(): MutableList<Item>? {
        val cacheFile = File(WeatherApplication.getAppContext().filesDir, "ui_config")
        return if (cacheFile.exists()) {
            val itemsJsonStr = cacheFile.readText()
            val items = Gson().fromJson<MutableList<Item>>(itemsJsonStr, object : TypeToken<MutableList<Item>>() {}.type)
            if (items != null) {
                val context = WeatherApplication.getAppContext()
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                replaceMeteorologicalParam(items, SharedPreferenceManager
                    .sharedPreferences
                    .getString("meteorology_sort", "") as String
                )
            }
            items
        } else {
            null
        }
    }

    /**
     * The held list is only rewritten when it differs from the default list returned by the
     * superclass.
     */
    override fun onMeteorologicalChanged(meteorologicalSetting: String) {
        super.onMeteorologicalChanged(meteorologicalSetting)
        itemConfig?.let {
            if (it != super.getItemConfig(null, null)) {
                replaceMeteorologicalParam(it, meteorologicalSetting)
            }
        }
    }

    /**
     * Replaces the whole cache file; use closes the writer even if writing throws.
     */
    private fun cacheUiConfig(itemsJsonStr: String) {
        val cacheFile = File(WeatherApplication.getAppContext().filesDir, "ui_config")
        cacheFile.bufferedWriter().use {
            it.write(itemsJsonStr)
            it.flush()
        }
    }

    private fun parseConfig(file: File): MutableList<Item>? {
        return file.inputStream().bufferedReader().use { bufferedReader ->
            val text = bufferedReader.readText()
            return@use readConfigFromJSON(text)
        }
    }

    /**
     * Example: stored version 3 and cloud version 5 cache the items array, store 5 under "version"
     * and return the parsed list; cloud version 3, or no "version" key (optInt gives 0), returns
     * null. A missing "items" array throws and is caught in the fetch callback.
     */
    private fun readConfigFromJSON(jsonText: String): MutableList<Item>? {
        val jsonObj = JSONObject(jsonText)
        val targetVersion = jsonObj.optInt("version")
        val context = WeatherApplication.getAppContext()
        val currentVersion = localConfigVersion()
        DebugLog.d("WeatherUiConfigUtils", "currentVersion: $currentVersion targetVersion: $targetVersion")
        if (currentVersion < targetVersion) {
            val objArray: JSONArray = jsonObj.getJSONArray("items")
            val type = object : TypeToken<MutableList<Item>>() {}.type
            val result = objArray.toString()
            cacheUiConfig(result)
            context.putValue("version", targetVersion)
            return Gson().fromJson(objArray.toString(), type)
        }
        DebugLog.i("WeatherUiConfigUtils", "config loaded. $targetVersion/$currentVersion")
        return null
    }

    companion object {
        /**
         * Product id passed to the config SDK builder in uiConfigFileService.
         */
        private const val PRODUCT_ID = "mdp_241"

        const val TAG = "CloudUiConfig"
    }
}
