/*
 * Singleton action that asks the repository to update information for all cities.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository

object RefreshAllCitiesAction : () -> Unit {
    override fun invoke() {
        WeatherDataRepository.getInstance().apply { updateAllCityInfo() }
    }
}
