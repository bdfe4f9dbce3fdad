/*
 * Handles a refused notification permission. It presets the notice switch off, records the
 * request, turns real-time alerts off and saves the activity's permission status.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager

class NotificationRefusedCallback(val activity: MiniMainActivity) : () -> Unit {
    override fun invoke() {
        WeatherSettingUtils.presetNoticeSwitchStatus(false)
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        RealTimeAlertManager.doOnEnableChanged(false)
        OPushPermissionUtil.saveNotificationPermissionStatus(activity)
    }
}
