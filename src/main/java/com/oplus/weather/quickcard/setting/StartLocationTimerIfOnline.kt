/*
 * Starts the location timer only while a network connection is reported available; offline,
 * nothing happens.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.NetworkUtil

internal fun startLocationTimerIfOnline() {
    if (NetworkUtil.isNetworkAvailable()) {
        LocationTimeUtil.startTimer()
    }
}
