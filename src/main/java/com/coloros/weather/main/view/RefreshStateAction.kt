/*
 * Action that only switches the activity into its loading state when invoked.
 */
package com.coloros.weather.main.view

internal class RefreshStateAction(
    private val activity: WeatherMainActivity
) : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        activity.showLoading()
    }
}
