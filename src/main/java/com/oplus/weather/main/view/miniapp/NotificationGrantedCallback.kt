/*
 * Handles a granted notification permission. It enables all push switches, records that permission
 * was requested, then saves the current permission status for the activity.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.service.WeatherSettingUtils

class NotificationGrantedCallback(val activity: MiniMainActivity) : (Boolean) -> Unit {
    override fun invoke(isTrue: Boolean) {
        OPushPermissionUtil.openAllSwitch()
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        OPushPermissionUtil.saveNotificationPermissionStatus(activity)
    }
}
