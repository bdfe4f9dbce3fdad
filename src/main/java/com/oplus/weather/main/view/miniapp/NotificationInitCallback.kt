/*
 * Records that notification permission was requested, then initialises the real-time alert enabled
 * state.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager

internal object NotificationInitCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        RealTimeAlertManager.initRealTimeAlertEnableStatus()
    }
}
