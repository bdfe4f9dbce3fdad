/*
 * Resets the activity's city state, shows loading, then refreshes cities, forcing the refresh only
 * when forceRefresh is true.
 */
package com.coloros.weather.main.view

internal class RefreshAllAction(
    private val activity: WeatherMainActivity,
    private val forceRefresh: Boolean
) : () -> Unit {
    override fun invoke() = refresh()
    private fun refresh() {
        activity.resetCityState()
        activity.showLoading()
        activity.refreshCities(forceRefresh = forceRefresh)
    }
}
