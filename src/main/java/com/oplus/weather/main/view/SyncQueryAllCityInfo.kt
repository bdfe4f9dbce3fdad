package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository

/**
 * Singleton wrapper so the repository query can be passed as a function value.
 */
private object SyncQueryAllCityInfo : () -> ArrayList<HotCityInfo> {
    override fun invoke(): ArrayList<HotCityInfo> {
        return WeatherDataRepository.getInstance().syncQueryAllCityInfo()
    }
}
