/*
 * Ignores its argument; it switches the preset notice on, records the permission request and
 * re-initialises the real-time alert enable status.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager

internal object PresetNoticeOnCallback : (Boolean)->Unit {
    override fun invoke(isAgreement: Boolean) {
        WeatherSettingUtils.presetNoticeSwitchStatus(true)
        WeatherSettingUtils.putRequestedNotificationPermission(true)
        RealTimeAlertManager.initRealTimeAlertEnableStatus()
    }
}
