/*
 * Sets up the app's push service and keeps the push state in step with the user's notification
 * settings. pushInit caches the application context, checks the privacy flag in SharedPreferences,
 * then on an IO coroutine initialises the push SDK, sets isInitPush and registers. Every
 * registration callback runs weatherPushStateSet, which resumes or pauses push and then calls
 * updatePushState to record and report the result. isSupportPush returns false until isInitPush
 * has been set, so pushRegister does nothing if it is called before pushInit's coroutine has run.
 */
package com.oplus.weather.push

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.opush.NotificationUnitStateUpload
import com.oplus.weather.opush.PushChannelManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsUtils
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object WeatherPushManager {

    private const val TEST_PUSH_APP_KEY = "TEST_PUSH_APP_KEY_PLACEHOLDER"
    private const val TEST_PUSH_APP_SECRET = "TEST_PUSH_APP_SECRET_PLACEHOLDER"
    private const val PUSH_APP_KEY = "PUSH_APP_KEY_PLACEHOLDER"
    private const val PUSH_APP_SECRET = "PUSH_APP_SECRET_PLACEHOLDER"
    private const val TAG = "PushManager"
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), added to the current time to
     * make the expiry stored by updatePushState.
     */
    private const val STATISTICS_TIME_INTERVAL: Long = 24 * 60 * 60 * 1000

    /**
     * Coroutines start from this main-thread scope, and each launch here moves its work to
     * Dispatchers.IO.
     */
    private val mainScope: CoroutineScope = MainScope() + CoroutineName("WeatherPushManager")

    /**
     * The first context given to pushInit or isSupportPush fixes this value, and later calls do
     * not replace it.
     */
    private var application: Context? = null

    @Volatile
    @VisibleForTesting
    var isInitPush: Boolean = false

    /**
     * Allows only one registration retry for the life of the process.
     */
    private var isFistRegister: Boolean = true

    @JvmStatic
    fun pushInit(context: Context) {
        // Tablets stop here, before the context is cached.
        if (AppFeatureUtils.isTabletDevice()) {
            DebugLog.d(TAG, "tablet device no support!")
            return
        }
        if (application == null) {
            application = context.applicationContext
        }
        // Without privacy consent the SDK is never initialised, so isInitPush stays false and
        // isSupportPush keeps returning false.
        if (!isPrivacyAgreed()) {
            DebugLog.i(TAG, "privacy not agreed, cannot init opush.")
            return
        }
        mainScope.launch(Dispatchers.IO) {
            if (isInitPush) {
                DebugLog.d(TAG, "pushInit already done")
                return@launch
            }
            HeytapPushManager.init(application, true)
            // The flag must be set before pushRegister, because pushRegister's isSupportPush check
            // returns false while it is still false.
            isInitPush = true
            pushRegister(application!!)
            DebugLog.d(TAG, "pushInit and register finish")
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun pushRegister(context: Context) {
        if (!isSupportPush(context)) {
            DebugLog.d(TAG, "pushRegister(), fail! no support push")
            return
        }

        HeytapPushManager.register(context, PUSH_APP_KEY, PUSH_APP_SECRET, object : ICallBackResultService {
            override fun onRegister(code: Int, registerID: String?, appPkg: String?, miniProgramPkg: String?) {
                DebugLog.d(TAG, "onRegister  responseCode  =$code ,registerID =$registerID")
                // This runs on every registration result, whether it succeeded or failed, so the
                // push state is refreshed after each attempt.
                weatherPushStateSet()

                // Retry once when the first registration fails
                if (code != 0 && isFistRegister) {
                    HeytapPushManager.getRegister()
                    // The flag is cleared whatever the retry returns, so a second nonzero code is
                    // only logged.
                    isFistRegister = false
                }
            }

            override fun onUnRegister(code: Int, appPkg: String?, miniProgramPkg: String?) {
                DebugLog.d(TAG, "onUnRegister responseCode =$code")
            }

            override fun onSetPushTime(code: Int, pushTime: String) {
                DebugLog.d(TAG, "onSetPushTime  responseCode =$code pushTime =$pushTime")
            }

            override fun onGetPushStatus(code: Int, status: Int) {
                DebugLog.d(TAG, "onGetPushStatus responseCode =$code status =$status")
            }

            override fun onGetNotificationStatus(code: Int, status: Int) {
                DebugLog.d(TAG, "onGetNotificationStatus responseCode =$code status =$status")
            }

            override fun onError(code: Int, msg: String, appPkg: String?, miniProgramPkg: String?) {
                DebugLog.d(TAG, "onError code" + code +" ,msg =" + msg)
            }
        })
    }

    /**
     * Any missing app context or any throwable counts as not agreed, so failures never enable
     * push.
     */
    fun isPrivacyAgreed(): Boolean {
        return try {
            if (WeatherApplication.getAppContext() == null) {
                false
            } else {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                SharedPreferenceManager.sharedPreferences.getBoolean("privacy_policy_is_agreed_12.0", false)
            }
        } catch (throwable: Throwable) {
            DebugLog.e(TAG, " Exception: " + throwable.message)
            false
        }
    }

    /**
     * Saves and reports the state only when it has changed or the stored expiry has passed. For
     * example, with stored true and an expiry of T, a call with true at T+1 saves true, stores an
     * expiry of now + 86,400,000 and sends one statistics event. A repeat call within that day
     * does nothing.
     */
    internal fun updatePushState(context: Context, enable: Boolean, reason: String) {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val currentPushState = SharedPreferenceManager.sharedPreferences.getBoolean("key_push_state", false)

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val expirationTimestamp = SharedPreferenceManager.sharedPreferences.getLong("key_push_condition", 0L)

        if (currentPushState != enable || expirationTimestamp < System.currentTimeMillis()) {
            val map = mutableMapOf<String, String>()
            // In the statistics map, key_push_condition carries the reason text, while in
            // SharedPreferences the same key holds the expiry timestamp.
            map["key_push_state"] = enable.toString()
            map["key_push_condition"] = reason

            SharedPreferenceManager.putValue(context, "key_push_state", enable)
            SharedPreferenceManager.putValue(
                context, "key_push_condition", System.currentTimeMillis() + STATISTICS_TIME_INTERVAL
            )

            StatisticsUtils.onCommon(context, "event_push_state", map)

            DebugLog.d(TAG, "updatePushState finish")
        }
    }

    fun isSupportPush(context: Context): Boolean {
        if (!isInitPush) {
            DebugLog.d(TAG, "isSupportPush fail, push no init")
            return false
        }
        if (application == null) {
            application = context.applicationContext
        }
        return try {
            // Any throwable from the SDK is caught and turned into false.
            HeytapPushManager.isSupportPush(application)
        } catch (ignore: Throwable) {
            DebugLog.d(TAG, "isSupportPush Exception")
            false
        }
    }

    internal fun resumePush() {
        mainScope.launch(Dispatchers.IO) {
            HeytapPushManager.resumePush()
            DebugLog.d(TAG, "resumePush success")
        }
    }

    fun pausePush() {
        mainScope.launch(Dispatchers.IO) {
            HeytapPushManager.pausePush()
            DebugLog.d(TAG, "pausePush")
        }
    }

    /**
     * Push is resumed only when the language is Chinese, the browser supports push and the
     * notification switch is enabled. In every other case it is paused.
     */
    fun weatherPushStateSet() {
        if (AppFeatureUtils.isTabletDevice()) return
        mainScope.launch(Dispatchers.IO) {
            val context = WeatherApplication.getAppContext()
            val currentPushSwitch = NotificationUnitStateUpload.getCurrentNotificationSwitch(context)
            val isChineseLanguage = LanguageCodeUtils.isChineseLanguage()
            val supportPushBrowser = LocalUtils.isSupportPushBrowser()
            val reason = "isPushEnable ${currentPushSwitch.isPushEnable()}, " +
                    "language =$isChineseLanguage, browser =$supportPushBrowser"

            if (isChineseLanguage && supportPushBrowser && currentPushSwitch.isPushEnable()) {
                // The notification channel is created before push resumes.
                PushChannelManager.createPushChannel()
                resumePush()
                updatePushState(context, true, reason)
            } else {
                pausePush()
                updatePushState(context, false, reason)
            }
        }
    }
}
