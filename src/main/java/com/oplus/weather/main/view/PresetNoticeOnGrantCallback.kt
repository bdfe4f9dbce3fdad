/*
 * Ignores its argument and only turns the preset notice switch on and records that notification
 * permission was requested.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.WeatherSettingUtils

internal object PresetNoticeOnGrantCallback : (Boolean) -> Unit {
    override fun invoke(isAgreement: Boolean) {
        WeatherSettingUtils.presetNoticeSwitchStatus(true)
        WeatherSettingUtils.putRequestedNotificationPermission(true)
    }
}
