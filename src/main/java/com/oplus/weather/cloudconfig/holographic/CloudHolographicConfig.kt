/*
 * Holds the weather codes that get the holographic effect, sourced from a cloud JSON config.
 * readConfigFromJSON writes the codes, version and fetch time to preferences only when the
 * delivered version is newer. The companion's in-memory set loads from those preferences lazily
 * and is replaced by updateSupportHolographicCode. onSubscribe and onIgnore each post an update
 * event on the main thread; onSubscribe first clears the stored codes when the device is online
 * but no file exists. An empty set turns the effect off.
 */
package com.oplus.weather.cloudconfig.holographic

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.ktx.getStringSet
import com.oplus.weather.ktx.putStringSet
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.NetworkUtil
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.json.JSONException
import org.json.JSONObject

class CloudHolographicConfig : CloudBaseConfig<HolographicConfigFileService>() {

    companion object {

        const val TAG = "CloudHolographicConfig"

        const val CONFIG_CODE = "weather_holographic"

        const val KEY_LAST_TIME = "last_holographic_request_net_time"
        const val KEY_VERSION = "holographic_version"
        const val KEY_HOLOGRAPHIC_SUPPORT_CODE = "holographic_support_code"

        const val CLOUD_KEY_VERSION = "version"
        const val CLOUD_KEY_SUPPORT_CODE = "supportCode"

        private val mainScope = MainScope() + CoroutineName(TAG)

        /**
         * 支持全息动画的天气 Code Set
         */
        private val supportHolographicCodes: CopyOnWriteArraySet<String> by lazy {
            // Lazy, so preferences are read only on first access; later preference writes reach
            // this set only through updateSupportHolographicCode.
            CopyOnWriteArraySet<String>().apply {
                addAll(WeatherApplication.appContext.getStringSet(KEY_HOLOGRAPHIC_SUPPORT_CODE))
            }
        }

        @JvmStatic
        fun updateSupportHolographicCode(newCode: Set<String>) {
            // Replaces the contents in place; the copy-on-write set lets other threads iterate it
            // without locking.
            supportHolographicCodes.clear()
            supportHolographicCodes.addAll(newCode)
        }

        @JvmStatic
        fun supportHolographicEffect(weatherType: Int): Boolean {
            // Codes are kept as strings, so the int type is matched by its decimal text, e.g. 3
            // matches "3".
            return supportHolographicCodes.contains(weatherType.toString())
        }

        /**
         * 开关
         */
        @JvmStatic
        fun holographicEffectEnable(): Boolean {
            return supportHolographicCodes.isNotEmpty()
        }

    }

    override fun getObserverFile(): Observable<File> =
        (configFileService as HolographicConfigFileService).file

    override fun onSubscribe(file: File) {
        super.onSubscribe(file)
        try {
            // 下发配置文件不存在。
            if (!file.exists() && NetworkUtil.isNetworkAvailable()) {
                DebugLog.d(TAG, "onSubscribe $CONFIG_CODE, reset holo support code.")
                WeatherApplication.appContext.putStringSet(KEY_HOLOGRAPHIC_SUPPORT_CODE, emptySet())
                WeatherApplication.appContext.putValue(KEY_VERSION, 0)
            }
        } catch (e: Throwable) {
            DebugLog.w(TAG, "onSubscribe $CONFIG_CODE, reset config failed.", e)
        }

        // Sent whether the reset ran, was skipped or failed, so listeners can re-read the codes.
        mainScope.launch(Dispatchers.Main) {
            LiteEventBus.instance.send("cloud_config_holographic_update")
        }
    }

    override fun onIgnore() {
        super.onIgnore()
        mainScope.launch(Dispatchers.Main) {
            LiteEventBus.instance.send("cloud_config_holographic_update")
        }
    }

    override fun buildConfigFileService(): HolographicConfigFileService {
        return build(HolographicConfigFileService::class.java)
    }

    override fun getConfigCode(): String {
        return CONFIG_CODE
    }

    override fun getConfigLastTime(): Long {
        // Preferences must be initialised before reading; 0 means never fetched.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.appContext)
        return SharedPreferenceManager.sharedPreferences.getLong(KEY_LAST_TIME, 0L)
    }

    @Throws(JSONException::class)
    override fun readConfigFromJSON(jsonText: String) {
        val json = JSONObject(jsonText)
        // 目前下发配置文件里面的版本
        val targetVersion = json.optInt(CLOUD_KEY_VERSION)
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.appContext)
        // 当前的支持天气版本
        val currentVersion = SharedPreferenceManager.sharedPreferences.getInt(KEY_VERSION, 0)

        DebugLog.d(TAG, "readConfigFromJSON currentVersion: $currentVersion targetVersion: $targetVersion")

        val context = WeatherApplication.appContext
        // Only a strictly newer version is applied, e.g. stored 3 and delivered 3 leaves the codes
        // unchanged.
        if (currentVersion < targetVersion) {
            // Throws JSONException if supportCode is absent, before anything is written, so stored
            // values stay intact.
            val supportCodeJsonArray = json.getJSONArray(CLOUD_KEY_SUPPORT_CODE)
            DebugLog.d(TAG, "supportCode: $supportCodeJsonArray")
            val count = supportCodeJsonArray.length()
            val supportCodeArray = ArrayList<String>()
            // Code 转为 String
            for (i in 0 until count) {
                // Each element is stored in its string form, so numeric 5 and string "5" both
                // become "5".
                supportCodeArray.add(supportCodeJsonArray[i].toString())
            }
            context.run {
                // Only preferences are written here; the companion's in-memory set is not updated
                // by this method.
                putStringSet(KEY_HOLOGRAPHIC_SUPPORT_CODE, supportCodeArray.toSet())
                putValue(KEY_VERSION, targetVersion)
                putValue(KEY_LAST_TIME, System.currentTimeMillis())
            }
        } else {
            DebugLog.i(TAG, "permission config loaded.")
        }

    }
}
