/*
 * Refreshes the page data for the given scene, then runs the fragment's optional morning-update
 * dialog check, but only when AutoLocationService.domesticGmsIsNoOpen returns false for the
 * activity.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.location.AutoLocationService

internal class DomesticGmsNotNoOpenRefresh(
    private val activity: WeatherMainActivity,
    private val fragment: WeatherFragment,
    private val scene: Int
) : () -> Unit {
    override fun invoke() {
        if(!AutoLocationService.domesticGmsIsNoOpen(activity)) {
            fragment.refreshPageData(false, false, false, false, true, false, scene)
            fragment.checkAndShowMorningUpdateDialog?.invoke()
        }
    }
}
