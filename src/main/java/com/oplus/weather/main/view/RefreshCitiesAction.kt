/*
 * Action that refreshes simple weather for the cities, then reloads weather from the database
 * using the fragment's last refresh coordinates.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository

class RefreshCitiesAction(
    private val fragment: WeatherFragment,
) : () -> Unit{
    override fun invoke() {
        WeatherDataRepository.getInstance().apply { updateCitiesSimpleWeather() }
        fragment.loadWeatherDataFromDatabase(
            true,
            true, fragment.lastRefreshLat, fragment.lastRefreshLng
        )
    }
}
