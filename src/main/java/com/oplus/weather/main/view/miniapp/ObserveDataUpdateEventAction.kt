/*
 * Declares a no-argument action that writes a debug log line and then asks the shared
 * WeatherDataRepository instance to update all city info.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.DebugLog

object ObserveDataUpdateEventAction : () -> Unit {
    override fun invoke() {
        DebugLog.d("MiniMainActivity", "MiniAMainActivity NOTIFY_TYPE_WEATHER_ATTEND_CITY")
        WeatherDataRepository.getInstance().updateAllCityInfo()
    }
}
