/*
 * Cancel callback for the add-city dialog that clears the activity's intent city code.
 */
package com.oplus.weather.main.view

internal class SeedlingCardCityCancelAction(
    private val activity: WeatherMainActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.clearIntentCityCode()
    }
}
