/*
 * Base class for one remotely controlled configuration of type T. A subclass supplies a config
 * code, the stored last-fetch time, an observable of the downloaded file and a JSON parser.
 * loadConfig passes a privacy check, a once-per-instance request flag and a time window, then
 * subscribes on the I/O scheduler. onSubscribe records the outcome in loadStatus and hands the
 * file text to readConfigFromJSON.
 */
package com.oplus.weather.cloudconfig

import android.text.format.DateUtils
import androidx.annotation.VisibleForTesting
import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.oplus.weather.WeatherApplication
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import org.json.JSONException
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

abstract class CloudBaseConfig <T> {

    companion object {

        const val TAG = "CloudBaseConfig"

        const val MIN_TIME = 75600000L // 21h
        const val MAX_TIME = 97200000L // 27h

        const val PRODUCT_ID = "mdp_241"

        // 拉取状态
        const val NOT_LOADING = 0; // 没有拉取
        const val LOADING = 1; // 正在拉取
        const val LOADED_SUCCESS = 2; // 拉取成功
        const val NETWORK_LOADED_FAILED = 3; // 网络正常，拉去失败
        const val DISCONNECTED_NETWORK_LOADED_FAILED = 4; // 网络断开导致的拉取失败
    }

    /**
     * Set to LOADING just before the subscription and to one of the result codes by onSubscribe;
     * an ignored or refused request leaves it as it was.
     */
    var loadStatus: Int = NOT_LOADING

    /**
     * Assembles a controller with the fixed product id, an empty region and warning-level logging,
     * and uses clazz both as the source of default configs and as the interface that create
     * returns an implementation of.
     */
    fun build(clazz: Class<out T>, env: Env = Env.RELEASE): T {
        return TangramConfigCtrl.Builder() // 拼装云控
            .productId(PRODUCT_ID)
            .apiEnv(env)
            .setBuildInfo(ApkBuildInfo(region = ""))
            .areaHost(DynamicAreaHost())
            .defaultConfigs(clazz)
            .logLevel(LogLevel.LEVEL_WARNING)
            .build(WeatherApplication.getAppContext()).create(clazz)
    }

    /**
     * Built on first access through the subclass's buildConfigFileService, not when the object is
     * constructed.
     */
    val configFileService: T by lazy {
        buildConfigFileService()
    }

    internal var requested :AtomicBoolean = AtomicBoolean(false)

    fun loadConfig() {
        DebugLog.d(TAG, getConfigCode() + ", loadConfig.")

        if(!PrivacyStatement.isPrivacyAgreed) {
            DebugLog.d(TAG, getConfigCode() + ", privacy not agreed, cannot load cloud config.")
            return
        }

        // Nothing in this class clears the flag, so after the first call that passes the privacy
        // check every later call on the same instance returns here.
        if (requested.get()) {
            DebugLog.d(TAG, getConfigCode() + ", requested.")
            return
        }
        // The flag is set before the time checks, so a request that is then ignored still blocks
        // later calls.
        requested.set(true)
        val lastTime: Long = getConfigLastTime()
        if (isExpNotifyStyleLongIntervalConfig()) {
            val currentTimeMillis = System.currentTimeMillis()
            // For these codes lastTime acts as the earliest allowed fetch time: with lastTime 5000
            // and a clock of 4000 the request is ignored, and at 5001 it proceeds.
            if (currentTimeMillis <= lastTime) {
                DebugLog.d(TAG, "currentTimeMillis < lastTime ... lastTime = $lastTime ${getConfigCode()}" )
                onIgnore()
                return
            }
        } else {
            // Other codes fetch at most once per calendar day, judged by the device's local date.
            if (DateUtils.isToday(lastTime)) {
                onIgnore()
                return
            }
        }
        loadStatus = LOADING
        getObserverFile()
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.io())
            .subscribe(
                {
                    onSubscribe(it)
                }, {
                    DebugLog.w(TAG, "subscribe error ${getConfigCode()}.\n", it)
                    onError()
                }
            )
    }

    /**
     * These three strings match keys registered in CloudConfigUtils for export builds.
     */
    private fun isExpNotifyStyleLongIntervalConfig(): Boolean {
        return when (getConfigCode()) {
            "weather_exp_notify_config" -> true
            "weather_exp_realtime_notify" -> true
            "weather_exp_realtime_notify_loop" -> true
            else -> false
        }
    }

    open fun onError(){

    }

    open fun onIgnore(){
        DebugLog.d(TAG, "onIgnore ${getConfigCode()}, ignore get cloud config.")
    }

    open fun onSubscribe(file: File) {
        DebugLog.d(TAG, "onSubscribe ${getConfigCode()}")
        try {
            if (file.exists()) {
                // The status becomes LOADED_SUCCESS before parsing, so a parse failure caught
                // below leaves it at success and is only logged.
                loadStatus = LOADED_SUCCESS
                parseConfig(file)
            } else {
                DebugLog.d(TAG, "onSubscribe ${getConfigCode()}, file not exists!")
                // A missing file is classed as a network-available failure or a disconnected
                // failure by the connectivity at this moment.
                loadStatus =
                    if (NetworkUtil.isNetworkAvailable()) NETWORK_LOADED_FAILED else DISCONNECTED_NETWORK_LOADED_FAILED
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onSubscribe ${getConfigCode()}, parse config failed.", e)
        }
    }

    abstract fun buildConfigFileService(): T

    abstract fun getObserverFile(): Observable<File>

    abstract fun getConfigLastTime(): Long

    abstract fun getConfigCode(): String

    @VisibleForTesting
    @Throws(FileNotFoundException::class, JSONException::class)
    internal fun parseConfig(file: File) {
        file.bufferedReader().use {
            readConfigFromJSON(it.readText())
        }
    }

    @Throws(JSONException::class)
    abstract fun readConfigFromJSON(jsonText: String)
}
