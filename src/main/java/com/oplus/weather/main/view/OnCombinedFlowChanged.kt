/*
 * Logs each combined-flow value and, when it is true, posts the activity's runnable to the city
 * pager view so it runs on the UI thread.
 */
package com.oplus.weather.main.view

import com.oplus.weather.utils.DebugLog

internal fun WeatherMainActivity.onCombinedFlowChanged(combined: Boolean) {
    DebugLog.d("WeatherMainActivity","WeatherDataRepository.getInstance().combinedFlow:" + combined)
    if (combined == true) {
        binding.cityInfo.post(runnable)
    }
}
