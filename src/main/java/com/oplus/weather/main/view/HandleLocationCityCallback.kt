/*
 * Receives the list of all cities and passes it, with the stored city code and permission flag, to
 * handleLocationCity; a null list does nothing.
 */
package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal

internal class HandleLocationCityCallback(
    private val activity: WeatherMainActivity,
    private val cityCode: String?,
    private val permissionGranted: Boolean
) : (ArrayList<CityInfoLocal>?) -> Unit {
    override fun invoke(allCityInfo: ArrayList<CityInfoLocal>?) {
        if (allCityInfo != null) {
            activity.handleLocationCity(cityCode, permissionGranted, allCityInfo)
        }
    }
}
