/*
 * Looks up the location permission result in the permission map and runs doOnDenied only if the
 * result is present, not granted, and no guide is upcoming.
 */
package com.oplus.weather.activity

import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionResult

class GpsDeniedListener(
    private val doOnDenied: () -> Unit
) : (Map<*, *>) -> Unit {
    override fun invoke(map: Map<*, *>) {
        // A missing key gives null, which skips the callback.
        val gpsPermissionResult = map[Constants.PermissionField.location.keyPermission] as PermissionResult?
        if (gpsPermissionResult != null && !gpsPermissionResult.isGranted && !gpsPermissionResult.upcomingGuide) {
            doOnDenied()
        }
    }
}
