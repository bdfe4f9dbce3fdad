/*
 * Confirm callback for the add-city dialog. It clears the guide-dialog flag and the intent city
 * code. It then adds the city asynchronously and loads that city's data, or it shows the
 * city-limit dialog when adding is not allowed.
 */
package com.oplus.weather.main.view

import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.utils.WeatherDialogHelper

internal class SeedlingCardCityConfirmAction(
    private val activity: WeatherMainActivity,
    private val isCityAddAllowed: Boolean,
    private val cityName: String,
    private val cityKey: String
) : Function0<Unit> {
    override fun invoke() {
        activity.otherGuideBlockDialogShowing = false
        activity.clearIntentCityCode()
        if (isCityAddAllowed) {
            // then runs SeedlingCardCityLoadAction only after the suspending add finishes, so the
            // load targets a city that has already been added.
            activity.loadSuspendAsync { SeedlingCardCityAdd(cityName, cityKey)() }.then(
                SeedlingCardCityLoadAction(activity, cityKey)
            )
        } else {
            WeatherDialogHelper.getInstance().showCityAddLimitDialog(activity)
        }
    }
}
