/*
 * Starts the location timer only when there is no location city and the network is available, then
 * always dismisses the panel.
 */
package com.oplus.weather.activity

import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.NetworkUtil
import kotlin.jvm.internal.Ref

internal suspend fun dismissAfterLocationEnabled(
    hasLctCity: Ref.BooleanRef,
    panel: AddCityPanel
) {
    if (!hasLctCity.element && NetworkUtil.isNetworkAvailable()) {
        LocationTimeUtil.startTimer()
    }
    panel.dismiss()
}
