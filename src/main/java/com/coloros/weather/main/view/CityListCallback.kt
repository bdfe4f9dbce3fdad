/*
 * A callback that receives a loaded city list and tells the activity's city fragment to refresh.
 * If no fragment exists, it does nothing.
 */
package com.coloros.weather.main.view

import com.coloros.weather.common.CityData

internal class CityListCallback(
    private val activity: WeatherMainActivity
) : (ArrayList<CityData>) -> Unit {
    override fun invoke(cities: ArrayList<CityData>) = onCityListLoaded(cities)
    private fun onCityListLoaded(cities: ArrayList<CityData>) {
        activity.cityFragment?.notifyCityListChanged()
    }
}
