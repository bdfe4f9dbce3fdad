/*
 * Data-update handler that asks the repository to update cities' simple weather, then reloads the
 * fragment's data from the database as network data at its last refresh coordinates.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.service.provider.data.WeatherDataRepository

/**
 * 数据更新后重新刷新数据
 */
class ObserveDataUpdateRefresh(private val fragment: MiniWeatherFragment) : Function0<Unit> {
    override fun invoke() {
        WeatherDataRepository.getInstance().updateCitiesSimpleWeather()
        fragment.run { loadWeatherDataFromDatabase(isFromNetwork = true,
                latitude = lastRefreshLat, longitude = lastRefreshLng) }
    }
}
