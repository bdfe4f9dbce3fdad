/*
 * Updates the activity's title bar with the city name and adds the place name when street names
 * can show. If street names can show but the city name is missing or empty, the title is null.
 */
package com.oplus.weather.main.view

class CityTitleUpdateAction(private val fragment: WeatherFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.mainActivity?.updateLocationCityTitleBar(
                if (fragment.cityData?.canShowStreetName() ?: false) {
                    // Street name is only appended when a city name is present
                    if (!fragment.cityData?.cityName.isNullOrEmpty()) "${fragment.cityData?.cityName} ${fragment.cityData?.placeName}"
                    else null
                } else fragment.cityData?.cityName,
                true
        )
    }
}
