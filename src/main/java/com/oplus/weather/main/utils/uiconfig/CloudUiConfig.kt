/*
 * Supplies the UI config item list, preferring the list already held in memory, then the
 * "ui_config" file in app storage, then the defaults from DefaultUiConfig. After the first lookup
 * it may start one cloud fetch per instance, only after privacy consent and only if no fetch
 * succeeded earlier today according to "last_request_net_time". A fetched file is used only when
 * its "version" is greater than localConfigVersion(). Its items are then written to the file
 * cache, the new version is saved, and a non-empty list replaces itemConfig. Meteorology setting
 * changes are applied to a held list only when it differs from the default one.
 */
package com.oplus.weather.main.utils.uiconfig

import android.text.format.DateUtils

import cf.h_2

import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.utils.Item
import com.oplus.weather.main.utils.UiConfigFileService
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.DebugLog

import d3.a_2

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

import pf.c_2

import t9.g_2

/**
 * 带缓存和云同步的天气UI配置实现。
 **/
class CloudUiConfig : DefaultUiConfig() {
    /**
     * Null until getItemConfig first resolves a list; a successful cloud parse later replaces it.
     */
    private var itemConfig: List<Item>?=null

    /**
     * Cleared on the first call that gets past the privacy check, so a cloud fetch runs at most
     * once per instance, even when the daily check skips it or the fetch fails; a privacy refusal
     * leaves it true so a later call can try again.
     */
    private var canLoadCloudConfig = true

    /**
     * Built lazily, so nothing is created until the first cloud load gets past its checks.
     */
    private val uiConfigFileService by lazy {
        k9.a_2.a_3()
            .f("mdp_241")
            .a(k9.c_2.RELEASE)
            .c(UiConfigFileService::class.java)
            .b(WeatherApplication.getAppContext())
            .u(UiConfigFileService::class.java)
    }

    /**
     * Overwrites the whole cache file; loadItemCache reads it back with the same c_2.b argument,
     * so both sides must change together.
     */
    private fun cacheUiConfig(items: List<Item>) {
        File(WeatherApplication.getAppContext().filesDir, "ui_config").apply {
            FileOutputStream(this).also {
                OutputStreamWriter(it, c_2.b).buffered(DEFAULT_BUFFER_SIZE).use { bufferoWriter ->
                    bufferoWriter.write(a_2.t(items))
                    bufferoWriter.flush()
                }
            }
        }
    }

    private fun loadCloudUiConfig() {
        val context = WeatherApplication.getAppContext()
        if (!PrivacyStatement.isPrivacyAgreed()) {
            DebugLog.i("privacy not agreed, cannot load cloud config.")
            return
        }
        if (!canLoadCloudConfig) {
            return
        }
        canLoadCloudConfig = false
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val spf = SharedPreferenceManager.getSharedPreferences()
        // The default of 0 is never today, so a device that has never fetched requests on its
        // first eligible call.
        val lastRequestTime = spf.getLong("last_request_net_time", 0L)
        // The timestamp is stored only after a non-empty parse, so an older-version or missing
        // file lets another instance fetch again the same day.
        if (!DateUtils.isToday(lastRequestTime)) {
            uiConfigFileService
                .file
                .m(g_2.f.b())
                .g(g_2.f.b())
                .i {
                    try {
                        DebugLog.d("WeatherUiConfigUtils", "ui config from cloud.")
                        if (it.exists()) {
                            parseConfig(it).let {
                                if (!it.isNullOrEmpty()) {
                                    DebugLog.d("WeatherUiConfigUtils", "ui config from cloud. parse success!")
                                    // The stored meteorology setting is applied before the list is
                                    // published, so callers never see unadjusted cloud items.
                                    replaceMeteorologicalParam(it, spf.getString("meteorology_sort", "") as String)
                                    itemConfig = it
                                    context.putValue(
                                        "last_request_net_time",
                                        System.currentTimeMillis()
                                    )
                                }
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
     * Returns null only when the file is absent; read or parse errors propagate to the catch in
     * getItemConfig, which then falls back to defaults.
     */
    private fun loadItemCache(): List<Item>? =
        File(WeatherApplication.getAppContext().filesDir, "ui_config").run {
            if (this.exists()) {
                FileInputStream(this).let { cacheFileStream ->
                    InputStreamReader(cacheFileStream, c_2.b)
                        .buffered(DEFAULT_BUFFER_SIZE)
                        .use { reader ->
                            a_2.m(h_2.c(reader), Item::class.java).also {
                                if (it != null) {
                                    val appContext = WeatherApplication.getAppContext()
                                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
                                    val meteorologicalSetting = SharedPreferenceManager.getSharedPreferences()
                                        .getString("meteorology_sort", "") as String
                                    replaceMeteorologicalParam(it, meteorologicalSetting)
                                }
                            }
                        }
                }
            } else {
                null
            }
        }

    private fun parseConfig(file: File): List<Item>? =
        file
            .inputStream()
            .bufferedReader(c_2.b)
            .use { reader ->
                readConfigFromJSON(h_2.c(reader))
            }

    /**
     * Example: with localConfigVersion() at 12, a file with version 13 is cached and 13 is saved,
     * while version 12 returns null and writes nothing. An empty item list still overwrites the
     * cache and bumps the version.
     */
    private fun readConfigFromJSON(str: String): List<Item>? =
        a_2.n(str).let {
            val targetVersion = it.z("version")
            val context = WeatherApplication.getAppContext()
            val currentVersion = localConfigVersion()
            DebugLog.d("WeatherUiConfigUtils", "currentVersion: $currentVersion targetVersion: $targetVersion")
            if (targetVersion > currentVersion) {
                it.B("items")
                    .D(Item::class.java)
                    .also {
                        cacheUiConfig(it)
                        context.putValue("version", targetVersion)
                    }
            } else {
                null.also {
                    DebugLog.i("WeatherUiConfigUtils", "config loaded. $targetVersion/$currentVersion")
                }
            }
        }

    /**
     * With a held list and ignoreAnimation false, the held list is returned at once. With
     * ignoreAnimation true, the list is resolved again and reassigned on every call.
     */
    override fun getItemConfig(holdIsAnimationLoaded: Boolean, ignoreAnimation: Boolean):List<Item>?{
        itemConfig?.let {
            if (!ignoreAnimation) {
                if (canLoadCloudConfig) {
                    loadCloudUiConfig()
                }
                return it
            }
        }
        return try {
            // 首先加载配置缓存
            val items = if (10 > localConfigVersion(0)) {
                super.getItemConfig(holdIsAnimationLoaded, ignoreAnimation)
            } else {
                loadItemCache()
                    ?: super.getItemConfig(holdIsAnimationLoaded, ignoreAnimation)
            }
            itemConfig = items
            // 初始化完成后加载云端配置
            loadCloudUiConfig()
            items
        } catch (e: Exception) {
            // Failures while creating the cloud service are also caught here, since
            // loadCloudUiConfig is inside the try; the fallback path starts no cloud fetch.
            DebugLog.e("WeatherUiConfigUtils", "load cache error, use default config.", e)
            super.getItemConfig(holdIsAnimationLoaded, ignoreAnimation).also {
                itemConfig = it
            }
        }
    }

    /**
     * Only lists that are not equal to the super list, i.e. those from the cache or the cloud, are
     * rewritten here; other lists are left to the super call.
     */
    override fun onMeteorologicalChanged(meteorologicalSetting: String) {
        super.onMeteorologicalChanged(meteorologicalSetting)
        itemConfig?.let { items ->
            if (items != super.getItemConfig(holdIsAnimationLoaded = false, ignoreAnimation = false)) {
                replaceMeteorologicalParam(items, meteorologicalSetting)
            }
        }
    }

    companion object {
        const val TAG = "CloudUiConfig"

        private const val PRODUCT_ID = "mdp_241"
    }
}
