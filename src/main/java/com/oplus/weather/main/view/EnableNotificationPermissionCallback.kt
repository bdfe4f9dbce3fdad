/*
 * Runs when notification permission is enabled and ignores its isAgreement argument: it opens all
 * push switches, records the request, enables real-time alerts and saves the permission status for
 * the activity.
 */
package com.oplus.weather.main.view

import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager

internal class EnableNotificationPermissionCallback(private val activity: WeatherMainActivity) : (Boolean) -> Unit {
    override fun invoke(isAgreement: Boolean) {
        OPushPermissionUtil.openAllSwitch()
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        RealTimeAlertManager.doOnEnableChanged(true)
        OPushPermissionUtil.saveNotificationPermissionStatus(activity)
    }
}
