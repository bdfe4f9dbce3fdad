/*
 * Runs on the first refusal of notification permission. It records the request, then stores the
 * refusal time in milliseconds and a first-refusal flag in shared preferences, and finally
 * initialises the real-time alert state.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager

class NotificationRefusedFirstTimeCallback(val activity: MiniMainActivity) : () -> Unit {
    override fun invoke() {
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        SharedPreferenceManager.putValue(
            activity,
            "first_refused_notification_time",
            System.currentTimeMillis()
        )
        SharedPreferenceManager.putValue(
            activity,
            "first_refused_notification",
            true
        )
        RealTimeAlertManager.initRealTimeAlertEnableStatus()
    }
}
