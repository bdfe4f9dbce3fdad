/*
 * Handles a city passed in by intent. If its code is already known, that city's page is selected.
 * Otherwise a dialog is shown with three callbacks: the first reports the add limit or adds the
 * city, the second only clears the intent city code, and the third lowers the block flag and runs
 * the activity's follow-up handler.
 */
package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.StatisticsUtils

internal class CalendarCityFlow(
    private val isCityCodeExisted: Boolean,
    private val activity: WeatherMainActivity,
    private val cityName: String,
    private val cityCode: String,
    private val isCityAddAllowed: Boolean
) {
    operator fun invoke() {
        if (!isCityCodeExisted) {
            // Set before the dialog appears; only the first and third callbacks lower it again.
            activity.otherGuideBlockDialogShowing = true
            activity.showAddResidentCityDialog(
                cityName,
                {
                    activity.clearIntentCityCode()
                    activity.otherGuideBlockDialogShowing = false
                    if (!isCityAddAllowed) {
                        WeatherDialogHelper.getInstance().showCityAddLimitDialog(activity)
                        StatisticsUtils.setAddResidentCityAddEvent(true)
                    } else {
                        // The reload is chained with then, so it runs only after
                        // addCalendarCityToAttendCity has finished.
                        activity.loadSuspendAsync {
                            val cityInfoLocal = CityInfoLocal()
                            cityInfoLocal.cityNameLocal = cityName
                            cityInfoLocal.cityCode = cityCode
                            WeatherDataRepository.getInstance().addCalendarCityToAttendCity(cityInfoLocal)

                        }.then({
                            activity.loadCityDataFromLocal(cityCode = cityCode)
                        })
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
