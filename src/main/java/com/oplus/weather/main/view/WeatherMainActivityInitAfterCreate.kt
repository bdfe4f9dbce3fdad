/*
 * Runs setup after the main activity is created. It logs the light-OS flag, starts the UI config
 * SDK and loads the questionnaire. It then reports whether location and notification permissions
 * are granted at this moment, and finally reports the followed cities.
 */
package com.oplus.weather.main.view

import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.main.view.itemview.QuestionnaireAction
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsInternetServerUtils

fun WeatherMainActivity.initAfterCreate() {
    DebugLog.d("WeatherMainActivity", "onCreate isLightOs: " + AppFeatureUtils.isLightOs())
    UIConfigManager.initSDK()
    QuestionnaireAction.loadQuestionnaire(this)
    StatisticsInternetServerUtils.reportLocationPermissionSwitch(isLocationGranted())
    StatisticsInternetServerUtils.reportNotificationPermissionSwitch(isPostNotificationGranted())
    reportFollowCities()
}
