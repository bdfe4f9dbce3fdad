/*
 * Reloads weather from the database using the last refreshed coordinates.
 */
package com.oplus.weather.main.view

internal fun WeatherFragment.reloadOnDataUpdate() {
    loadWeatherDataFromDatabase(
        true,
        true,
        lastRefreshLat,
        lastRefreshLng,
    )
}
