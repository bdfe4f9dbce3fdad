/*
 * Starts the location timer only when the network is available; otherwise nothing happens.
 */
package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.NetworkUtil

private fun startLocationTimerIfOnline() {
    if (NetworkUtil.isNetworkAvailable()) {
        LocationTimeUtil.startTimer()
    }
}
