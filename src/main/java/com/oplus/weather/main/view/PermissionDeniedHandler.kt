/*
 * Permission-result callback that looks up the pack's key permission in the result map and then
 * either runs the denied action or resets the fragment's refresh layout and city name.
 */
package com.oplus.weather.main.view

import com.oplus.weather.permissions.PermissionPack
import com.oplus.weather.permissions.PermissionResult
import com.oplus.weather.utils.DebugLog

class PermissionDeniedHandler(
    private val requestPack: PermissionPack,
    private val doOnDenied: () -> Unit,
    private val fragment: WeatherFragment
) : (Map<String, @JvmSuppressWildcards PermissionResult>) -> Unit {
    override fun invoke(it: Map<String, @JvmSuppressWildcards PermissionResult>) {
        DebugLog.d("WeatherFragment", "requestLocationPermission doOnDenied")
        val permissionResult: PermissionResult? = it[requestPack.keyPermission]
        // The reset branch covers a missing entry, a granted result, and a result with
        // upcomingGuide set.
        if (permissionResult != null && !permissionResult.isGranted && !permissionResult.upcomingGuide) {
            doOnDenied.invoke()
        } else {
            fragment.resetRefreshLayoutAndCityNameOnLocalFailed()
        }
    }
}
