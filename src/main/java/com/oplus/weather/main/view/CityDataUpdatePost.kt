/*
 * Posts the current city's code for card updates, or an empty code when cityData is null.
 */
package com.oplus.weather.main.view

import com.oplus.weather.card.CardCityDataUpdateManager

internal suspend fun WeatherFragment.postCityDataUpdate() {
    CardCityDataUpdateManager.postAppWeatherDataUpdate(arrayListOf(cityData?.cityCode ?: ""))
}
