/*
 * Runs on a second notification refusal. It records the request and writes the refusal time and a
 * second-refusal flag to shared preferences, logging the constructor flag before the writes and
 * the stored flag after them.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.utils.DebugLog

class NotificationSecondRefusedCallback(
    private val isSecondRefused: Boolean,
    val activity: MiniMainActivity,
) : () -> Unit {
    override fun invoke() {
        DebugLog.d("MiniMainActivity", "doOnDenied isSecondRefused=$isSecondRefused")
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        SharedPreferenceManager.putValue(
            activity, "second_refused_notification_time", System.currentTimeMillis()
        )
        SharedPreferenceManager.putValue(
            activity, "second_refused_notification", true
        )
        // The preferences must be initialised before sharedPreferences is read back for the second
        // log line.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(activity)
        val isSecondRefused2 = SharedPreferenceManager.sharedPreferences
            .getBoolean("second_refused_notification", false)
        DebugLog.d("MiniMainActivity", "doOnDenied get isSecondRefused=$isSecondRefused2")
    }
}
