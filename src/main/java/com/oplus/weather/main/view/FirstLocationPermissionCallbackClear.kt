/*
 * Runs the activity's pending first-location-permission callback once, if one is set, then clears
 * it so it cannot run again.
 */
package com.oplus.weather.main.view

internal class FirstLocationPermissionCallbackClear(
    private val activity: WeatherMainActivity
) : () -> Unit {
    override fun invoke() {
        activity?.firstRequestLocationPermissionAfterRun?.invoke()
        activity?.firstRequestLocationPermissionAfterRun = null
    }
}
