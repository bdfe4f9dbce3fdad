/*
 * Runs and clears the activity's pending first-permission follow-up, if any, then always calls
 * addVirtualCity(null, false) on the activity.
 */
package com.oplus.weather.main.view.miniapp

class ResumeFirstPermissionAndAddCityAction(private val activity: MiniMainActivity) : () -> Unit {
    override fun invoke() {
        activity.firstRequestLocationPermissionAfterRun?.invoke()
        activity.firstRequestLocationPermissionAfterRun = null
        activity.addVirtualCity(null, false)
    }
}
