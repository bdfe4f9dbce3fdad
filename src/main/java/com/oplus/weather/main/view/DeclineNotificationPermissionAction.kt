/*
 * Runs when notification permission is declined: it turns the preset notice switch off, records
 * that permission was requested, disables real-time alerts, then saves the permission status for
 * the activity.
 */
package com.oplus.weather.main.view

import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager

internal class DeclineNotificationPermissionAction(private val activity: WeatherMainActivity) : () -> Unit {
    override fun invoke() {
        WeatherSettingUtils.presetNoticeSwitchStatus(false)
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        RealTimeAlertManager.doOnEnableChanged(false)
        OPushPermissionUtil.saveNotificationPermissionStatus(activity)
    }
}
