/*
 * When location is enabled, flags the activity to check the location-related dialog, refreshes
 * page data for the scene and runs the optional morning-update check. When location is disabled,
 * nothing happens.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.location.AutoLocationService

internal class LocationEnabledRefresh(
    private val activity: WeatherMainActivity,
    private val fragment: WeatherFragment,
    private val scene: Int
) : () -> Unit {
    override fun invoke() {
        val isLocationEnable = AutoLocationService.isLocationEnable(activity)
        if (isLocationEnable) {
            fragment.mainActivity?.needCheckShowLocationRelatedDialog = true
            fragment.refreshPageData(false, false, false, false, true, false, scene)
            fragment.checkAndShowMorningUpdateDialog?.invoke()
        }
    }
}
