/*
 * Runs a supplied action, optionally asks the repository to update all cities, then returns the
 * activity's current city list.
 */
package com.coloros.weather.main.view

import com.coloros.weather.common.CityData
import com.coloros.weather.data.CityRepository

internal class LoadCityListAction(
    private val action: () -> Unit,
    private val forceUpdate: Boolean,
    private val activity: WeatherMainActivity
) : () -> ArrayList<CityData> {
    override fun invoke() = invokeAndGetList()
    
    private fun invokeAndGetList(): ArrayList<CityData> {
        action()
        if (forceUpdate) {
            CityRepository.getInstance().updateAll()
        }
        // The list returned is whatever the activity holds at this moment, read after the action
        // and any update request.
        return activity.cityDataList
    }
}
