/*
 * Runs on a second refusal of notification permission: it switches the preset notice off, records
 * the request and stores the time and flag of the second refusal in shared preferences. It then
 * reads the flag back only to log it.
 */
package com.oplus.weather.main.view

import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.utils.DebugLog

internal class RefusedSecondTimeAction(
    private val isSecondRefused: Boolean,
    private val activity: WeatherMainActivity
) : () -> Unit {

    override fun invoke() {
        DebugLog.d("WeatherMainActivity", "doOnDenied isSecondRefused=$isSecondRefused")
        WeatherSettingUtils.presetNoticeSwitchStatus(false)
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        SharedPreferenceManager.putValue(activity, "second_refused_notification_time", System.currentTimeMillis())
        SharedPreferenceManager.putValue(activity, "second_refused_notification", true)
        // Makes sure sharedPreferences is set up before it is read directly below.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(activity)
        // The value read back is used only in the log line below; isSecondRefused is logged but
        // does not change what is written.
        var getSecondRefused = SharedPreferenceManager.sharedPreferences.getBoolean(
            "second_refused_notification",
            false
        )
        DebugLog.d("WeatherMainActivity", "doOnDenied get isSecondRefused=$getSecondRefused")
    }
}
