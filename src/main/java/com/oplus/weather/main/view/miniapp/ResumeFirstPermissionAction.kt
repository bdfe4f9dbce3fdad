/*
 * Runs the activity's pending first-permission follow-up, if any, then clears it so a later call
 * does not run it again.
 */
package com.oplus.weather.main.view.miniapp

class ResumeFirstPermissionAction(private val activity: MiniMainActivity) : () -> Unit {
    override fun invoke() {
        activity.firstRequestLocationPermissionAfterRun?.invoke()
        activity.firstRequestLocationPermissionAfterRun = null
    }
}
