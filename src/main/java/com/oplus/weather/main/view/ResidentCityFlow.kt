/*
 * Follows the same dialog flow as the calendar variant, except for an allowed add. That add goes
 * through handleResidentCityBeforeGetCityTimeZone, which receives the activity, code and name plus
 * a callback that reloads local data for the code. A known code skips the dialog and selects that
 * city's page.
 */
package com.oplus.weather.main.view

import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.StatisticsUtils

internal class ResidentCityFlow(
    private val isCityCodeExisted: Boolean,
    private val activity: WeatherMainActivity,
    private val cityName: String,
    private val cityCode: String,
    private val isCityAddAllowed: Boolean
) {
    operator fun invoke() {
        if (!isCityCodeExisted) {
            activity.otherGuideBlockDialogShowing = true
            activity.showAddResidentCityDialog(
                cityName,
                {
                    activity.clearIntentCityCode()
                    activity.otherGuideBlockDialogShowing = false
                    // When adding is not allowed, the limit dialog is shown and the add event is
                    // recorded with true, and no city is saved.
                    if (!isCityAddAllowed) {
                        WeatherDialogHelper.getInstance().showCityAddLimitDialog(activity)
                        StatisticsUtils.setAddResidentCityAddEvent(true)
                    } else {
                        WeatherDataRepository.getInstance().handleResidentCityBeforeGetCityTimeZone(
                            activity, cityCode, cityName
                        ) { activity.loadCityDataFromLocal(cityCode = cityCode) }
                    }
                },
                {
                    activity.clearIntentCityCode()
                },
                {
                    activity.otherGuideBlockDialogShowing = false
                    activity.otherGuideBlockDialogHandlerAfterAction()
                }
            )
        } else {
            activity.handleCurrentItem(cityCode)
        }
    }
}
