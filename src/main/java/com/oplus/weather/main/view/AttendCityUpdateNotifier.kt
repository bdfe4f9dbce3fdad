/*
 * Parameterless callback that logs the attend-city notification and then calls updateAllCityInfo
 * on the WeatherDataRepository singleton.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.DebugLog

internal object AttendCityUpdateNotifier : Function0<Unit> {
    override fun invoke() {
        DebugLog.d("WeatherMainActivity","WeatherMainActivity NOTIFY_TYPE_WEATHER_ATTEND_CITY")
        WeatherDataRepository.getInstance().updateAllCityInfo()
    }
}
