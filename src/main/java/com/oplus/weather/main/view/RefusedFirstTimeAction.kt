/*
 * Runs on the first refusal of notification permission: it switches the preset notice off, records
 * the request, stores when and that the first refusal happened, then re-initialises the real-time
 * alert status.
 */
package com.oplus.weather.main.view

import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager

internal class RefusedFirstTimeAction(private val activity: WeatherMainActivity) : () -> Unit {

    override fun invoke() {
        WeatherSettingUtils.presetNoticeSwitchStatus(false)
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        // Stored in epoch milliseconds from System.currentTimeMillis.
        SharedPreferenceManager.putValue(activity, "first_refused_notification_time", System.currentTimeMillis())
        SharedPreferenceManager.putValue(activity, "first_refused_notification", true)
        RealTimeAlertManager.initRealTimeAlertEnableStatus()
    }
}
