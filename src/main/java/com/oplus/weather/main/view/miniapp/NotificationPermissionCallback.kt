/*
 * Only records that notification permission has been requested; the passed Boolean does not change
 * this.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.service.WeatherSettingUtils

internal object NotificationPermissionCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        WeatherSettingUtils.putRequestedNotificationPermission(true)
    }
}
