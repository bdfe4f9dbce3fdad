/*
 * Trims the stored cities once their count exceeds the limit, by deleting the last attended city
 * through the repository.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper

const val MAX_CITY_COUNT = 15

suspend fun deleteLastCityIfNeededTask() {
    // The comparison is strict: 16 cities trigger one deletion, while 15 leave the list unchanged.
    if (WeatherDatabaseHelper.getInstance().getCityCount() > MAX_CITY_COUNT) {
        val city = WeatherDatabaseHelper.getInstance().queryLastAttendCity()
        val locationKey = city?.locationKey
        city?.id
        if (locationKey != null) {
            WeatherDataRepository.getInstance().deleteAttendCity(
                locationKey,
                true
            )
        }
    }
}
