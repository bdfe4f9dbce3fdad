/*
 * Action that asks the activity to refresh its city list; it serves as the fallback choice after a
 * failed update.
 */
package com.coloros.weather.main.view

internal class RefreshAfterFailureAction(
    private val activity: WeatherMainActivity
) : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        activity.refreshCityList()
    }
}
