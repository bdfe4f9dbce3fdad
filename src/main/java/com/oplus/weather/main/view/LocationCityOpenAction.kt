/*
 * Selects the page for the given city code, then clears the activity's intent city code.
 */
package com.oplus.weather.main.view

internal class LocationCityOpenAction(
    private val activity: WeatherMainActivity,
    private val cityCode: String
) : () -> Unit {
    override fun invoke() {
        activity.handleCurrentItem(cityCode)
        activity.clearIntentCityCode()
    }
}
