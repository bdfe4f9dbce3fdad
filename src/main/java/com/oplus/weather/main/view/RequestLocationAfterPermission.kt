/*
 * Callback run after a permission result. When location services are enabled, it runs the
 * activity's pending first-request action and then clears it. When they are disabled, it flags the
 * activity to check its location-related dialogs. In both cases it ends with a forced location
 * request that shows no state.
 */
package com.oplus.weather.main.view

import androidx.fragment.app.FragmentActivity
import com.oplus.weather.service.location.AutoLocationService

class RequestLocationAfterPermission(
    private val activity: FragmentActivity,
    private val fragment: WeatherFragment,
    private val doRefreshFull: Boolean,
    private val scene: Int
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val locationServiceFlag: Boolean = AutoLocationService.isLocationEnable(activity)
        if (locationServiceFlag) {
            fragment.mainActivity?.let { mainActivity ->
                mainActivity.firstRequestLocationPermissionAfterRun?.let { afterRun ->
                    afterRun.invoke()
                }
            }
            // Setting it to null means a later call finds no pending action to run.
            fragment.mainActivity?.firstRequestLocationPermissionAfterRun = null
        } else {
            fragment.mainActivity?.needCheckShowLocationRelatedDialog = true
        }
        fragment.requestLocation(showState = false, doRefreshFull = doRefreshFull, forceLocation = true, scene = scene)
    }
}
