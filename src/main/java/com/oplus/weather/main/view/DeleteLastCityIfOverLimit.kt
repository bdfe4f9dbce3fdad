/*
 * Once more than 15 cities are stored, deletes the city returned by queryLastAttendCity through
 * the repository, passing true as the second argument.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper

internal suspend fun deleteLastCityIfOverLimit() {
    if (WeatherDatabaseHelper.getInstance().getCityCount() > 15) {
        var key: String? = null
        var id = 0
        val lastCity = WeatherDatabaseHelper.getInstance().queryLastAttendCity()
        if (lastCity != null) {
            key = lastCity.locationKey
        }
        if (lastCity != null) {
            id = lastCity.id
        }
        // A missing last city or a null locationKey skips the deletion, so 16 or more cities can
        // remain stored.
        if (key != null) {
            WeatherDataRepository.getInstance().deleteAttendCity(key, true)
        }
    }
}
