/*
 * Action run when the ten-minute timer expires: it logs the fragment's city name, which is null
 * when there is no city data, and then calls refreshWithCondition.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.utils.DebugLog

/**
 * 10分钟到时后刷新数据
 */
class RefreshOnResume(private val fragment: MiniWeatherFragment) : Function0<Unit> {
    override fun invoke() {
        val cityData = fragment.cityData
        DebugLog.d("MiniWeatherFragment", "10 minutes time up, do refresh, city:${cityData?.cityName}")
        fragment.refreshWithCondition()
    }
}
