/*
 * Logs the check, then removes the virtual locate city item from the fragment.
 */
package com.oplus.weather.main.view

import com.oplus.weather.utils.DebugLog

internal fun WeatherFragment.checkVirtualLocateCityItem() {
    DebugLog.d("WeatherFragment", "need check removeVirtualLocateCityItem")
    removeVirtualLocateCityItem()
}
