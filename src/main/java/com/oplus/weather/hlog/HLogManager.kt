/*
 * Sends app logging to a single Nogger instance and adds "HLog_" to the front of every tag. Setup
 * runs once. It is triggered either by an explicit initHLog call or by the first log call through
 * ensureInit. Until setup succeeds, innerLog stays null, so the five level methods do nothing.
 * Errors from the logger itself are reported through DebugLog under this object's own tag, never
 * through HLog.
 */
package com.oplus.weather.hlog

import android.content.Context
import androidx.core.os.UserManagerCompat
import com.heytap.log.Nogger
import com.heytap.log.Settings
import com.oplus.weather.WeatherApplication
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.OpenIDUtils

/**
 * HLog 日志管理器
 *
 * 懒加载初始化，初始化失败后不再重试；所有日志调用的异常均被捕获，不向外抛出。
 * 仅在隐私协议已同意时允许 HLog 使用网络。
 */
object HLogManager {

    private const val TAG = "HLogManager"
    private const val BASE_TAG = "HLog_"
    private const val MDP_NAME = "YOUR_MDP_APP_ID"
    private const val MDP_SECRET = "YOUR_MDP_SECRET"

    /**
     * Volatile so that the unlocked check in ensureInit sees flags written inside the synchronized
     * initHLog. initHLog repeats the check under the lock, so two racing first calls still
     * initialize only once.
     */
    @Volatile
    private var innerLog: Nogger? = null
    @Volatile
    private var isInit = false
    @Volatile
    private var initFailed = false

    /**
     * All three identifiers return the same OpenIDUtils.getOpenId() value.
     */
    private class OpenIdProvider : Settings.IOpenIdProvider {
        override fun getGuid(): String? {
            return OpenIDUtils.getOpenId()
        }

        override fun getOuid(): String? {
            return OpenIDUtils.getOpenId()
        }

        override fun getDuid(): String? {
            return OpenIDUtils.getOpenId()
        }
    }

    /**
     * 初始化 HLog。
     *
     * @param context Application context
     */
    @JvmStatic
    @Synchronized
    fun initHLog(context: Context?) {
        // Once initFailed is set, it stays set for the life of the process, so a failed setup is
        // never attempted again.
        if (isInit || initFailed || context == null) return
        try {
            var context = context
            // Before the first unlock, credential-encrypted storage cannot be used. Settings is
            // therefore built on the device-protected storage context instead.
            if (!UserManagerCompat.isUserUnlocked(context)) {
                context = context.createDeviceProtectedStorageContext()
            }
            // The console shows ERROR and above only, while files keep VERBOSE and up. The network
            // lambda reads isPrivacyAgreed each time it is invoked instead of capturing a value at
            // build time.
            val settings = Settings.Builder(
                context,
                "OppoWeather",
                MDP_NAME,
                MDP_SECRET,
                null,
                OpenIdProvider())
                .consoleLogLevel(android.util.Log.ERROR)
                .fileLogLevel(android.util.Log.VERBOSE)
                .setNetAvailable { PrivacyStatement.isPrivacyAgreed }
                .build()

            innerLog = Nogger()
            innerLog?.init(settings)
            isInit = true
        } catch (throwable: Throwable) {
            initFailed = true
            DebugLog.e(TAG, "initHLog error: ${throwable.message}")
        }
    }

    // 兜底初始化：若调用方未显式 initHLog，但日志已经被调用，尝试使用 ApplicationContext 初始化
    private fun ensureInit() {
        if (isInit || initFailed) return
        // A missing application context is not marked as a failure, so the next log call tries
        // again.
        val context = WeatherApplication.getAppContext() ?: return
        initHLog(context)
    }

    /**
     * 输出 Verbose 级别日志
     */
    @JvmStatic
    fun v(tag: String?, msg: String?) {
        ensureInit()
        try {
            // The tag goes through string interpolation, so "Main" becomes "HLog_Main" and a null
            // tag becomes "HLog_null".
            innerLog?.v("$BASE_TAG$tag", msg)
        } catch (throwable: Throwable) {
            DebugLog.e(TAG, "innerLog.v error: ${throwable.message}")
        }
    }

    /**
     * 输出 Debug 级别日志
     */
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        ensureInit()
        try {
            innerLog?.d("$BASE_TAG$tag", msg)
        } catch (throwable: Throwable) {
            DebugLog.e(TAG, "innerLog.d error: ${throwable.message}")
        }
    }

    /**
     * 输出 Info 级别日志
     */
    @JvmStatic
    fun i(tag: String?, msg: String?) {
        ensureInit()
        try {
            innerLog?.i("$BASE_TAG$tag", msg)
        } catch (throwable: Throwable) {
            DebugLog.e(TAG, "innerLog.i error: ${throwable.message}")
        }
    }

    /**
     * 输出 Warn 级别日志
     */
    @JvmStatic
    fun w(tag: String?, msg: String?) {
        ensureInit()
        try {
            innerLog?.w("$BASE_TAG$tag", msg)
        } catch (throwable: Throwable) {
            DebugLog.e(TAG, "innerLog.w error: ${throwable.message}")
        }
    }

    /**
     * 输出 Error 级别日志
     */
    @JvmStatic
    fun e(tag: String?, msg: String?) {
        ensureInit()
        try {
            // Failures here fall back to DebugLog.e, so a broken logger cannot recurse into itself
            // or throw to the caller.
            innerLog?.e("$BASE_TAG$tag", msg)
        } catch (throwable: Throwable) {
            DebugLog.e(TAG, "innerLog.e error: ${throwable.message}")
        }
    }
}
