/*
 * Shows the morning notice update dialog on the fragment's activity and ignores the Boolean
 * argument; it does nothing if the fragment has no activity.
 */
package com.oplus.weather.main.view

import com.oplus.weather.privacy.MorningNoticeUpdateHelper

internal class MorningUpdateDialogShower(
    private val fragment: WeatherFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.activity?.let {
            MorningNoticeUpdateHelper.showMorningNoticeUpdateDialog(it)
        }
    }
}
