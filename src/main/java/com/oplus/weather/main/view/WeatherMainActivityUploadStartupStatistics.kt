/*
 * Runs startup bookkeeping for the main activity. It checks for a new version, marks the
 * service-open dialog status and, when allowed, sends the temperature unit. It then schedules the
 * notification, unit and experience uploads with delayTime 10000, and records the notification
 * permission channel. The create action calls it on a background coroutine.
 */
package com.oplus.weather.main.view

import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.opush.NotificationUnitStateUpload
import com.oplus.weather.opush.PushChannelManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.experience.UserExperienceStateUpload
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.WeatherApplication

fun WeatherMainActivity.uploadStartupStatistics() {
    checkNewVersion()

    SharedPreferenceManager.setWeatherServiceOpenDialogStatus(this, true)

    // The unit is always sent on non-export builds. On export builds it is sent only once a region
    // has been set.
    if (!AppFeature.isExpVersion || WeatherApplication.sRegion != null) {
        // 告诉天气服务温度单位设置
        val tempUnitType = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
        WeatherSettingUtils.putTempUnitSetting(tempUnitType)
    }

    DebugLog.d("WeatherMainActivity", "upload Notification or upload unit")
    NotificationUnitStateUpload.uploadNotificationData(delayTime = 10000)
    NotificationUnitStateUpload.uploadUnitData(delayTime = 10000)
    PushChannelManager.statisticsNotificationPermissionChannel()
    UserExperienceStateUpload.uploadExperienceState(delayTime = 10000)

    checkUploadSinglePrivacyAction()
}
