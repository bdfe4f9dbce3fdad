/*
 * Invokes the activity's stored first-location-permission callback when present, then sets the
 * field to null so a later call does nothing.
 */
package com.oplus.weather.main.view

internal class FirstLocationPermissionCallbackClearAlt(
    private val activity: WeatherMainActivity
) : () -> Unit {
    override fun invoke() {
        activity?.firstRequestLocationPermissionAfterRun?.invoke()
        activity?.firstRequestLocationPermissionAfterRun = null
    }
}
