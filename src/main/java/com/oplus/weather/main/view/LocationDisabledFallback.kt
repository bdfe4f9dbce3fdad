/*
 * Calls the fragment's local-failure handling when location is disabled. Otherwise it flags the
 * activity to check the location-related dialog, refreshes page data for the scene and runs the
 * optional morning-update dialog check.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.location.AutoLocationService

internal class LocationDisabledFallback(
    private val activity: WeatherMainActivity,
    private val fragment: WeatherFragment,
    private val scene: Int
) : () -> Unit {
    override fun invoke() {
        val isLocationEnable = AutoLocationService.isLocationEnable(activity)
        if (!isLocationEnable) {
            fragment.onLocalFailed()
        } else {
            fragment.mainActivity?.needCheckShowLocationRelatedDialog = true
            fragment.refreshPageData(false, false, false, false, true, false, scene)
            fragment.checkAndShowMorningUpdateDialog?.invoke()
        }
    }
}
