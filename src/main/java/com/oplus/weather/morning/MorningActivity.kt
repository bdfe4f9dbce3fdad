/*
 * Opens when the morning push is tapped. It reports an open event, tries to start the
 * morning-notification service unless one was already sent today, and then finishes in every case.
 * This includes the case where handling throws, because the error is caught and logged.
 */
package com.oplus.weather.morning

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils

/**
 * 早安推送跳转Activity
 *
 */
class MorningActivity : Activity() {

    companion object {
        private const val TAG = "MorningActivity"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatisticsInternetServerUtils.reportOpenWeatherProcess("3", "1")
        try {
            handleMorningNotice()
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onCreate handleMorningNotice error ", e)
        }
        // The activity only forwards the request and never shows UI, so it closes right after
        // handling.
        finish()
    }

    private fun handleMorningNotice() {
        // Runs only when the morning reminder is enabled and the push-browser path is not
        // supported.
        if (MorningReminder.ENABLE
            && !LocalUtils.isSupportPushBrowser()
        ) {
            val appContext = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
            val today = SharedPreferenceManager.getSharedPreferences()
                .getLong("send_time_for_morning_notification_key", -1L)
            // The stored send time defaults to -1 when missing, and that is treated as not sent
            // today.
            if (DateUtils.isToday(today)) {
                DebugLog.d(TAG, "today is push morning notify return")
                return
            }
            val intent = Intent()
            intent.setAction("com.oplus.weather.service.morning_notify")
            intent.`package` = packageName
            // A foreground start is tried first. If it throws, the same intent is retried as a
            // plain service with the foreground flag set to false.
            try {
                intent.putExtra("key_is_foreground", true)
                startForegroundService(intent)
            } catch (e: Throwable) {
                DebugLog.d(TAG, "startForegroundService error ${e.message} try startService")
                try {
                    intent.putExtra("key_is_foreground", false)
                    startService(intent)
                } catch (e: Throwable) {
                    DebugLog.e(TAG, "startService error: ", e)
                }
            }
            DebugLog.d(TAG, "start morning weather service.")
        } else {
            DebugLog.d(TAG, "disabled morning weather notice")
        }
    }
}
