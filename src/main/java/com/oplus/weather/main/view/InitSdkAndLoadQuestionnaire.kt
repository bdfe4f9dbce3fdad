/*
 * Initialises the UI config SDK first, then loads the questionnaire for the given activity.
 */
package com.oplus.weather.main.view

import com.oplus.weather.main.view.itemview.QuestionnaireAction
import com.oplus.weather.uiconfig.UIConfigManager

internal fun initSdkAndLoadQuestionnaire(activity: WeatherMainActivity) {
    UIConfigManager.initSDK()
    QuestionnaireAction.loadQuestionnaire(activity)
}
