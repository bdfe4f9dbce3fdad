/*
 * Refreshes the fragment's city data from the repository. If none exists, it first creates an
 * empty CityInfoLocal so the copy has a target.
 */
package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.DebugLog

class InitCityDataAction(private val fragment: WeatherFragment) : () -> Unit {
    override fun invoke() {
        // The query runs before the null check, so when cityData is absent it is given a null
        // cityId.
        val localCityInfo = WeatherDataRepository.getInstance().queryOneCityInfo(fragment.cityData?.cityId)
        if (fragment.cityData == null) {
            DebugLog.d("WeatherFragment", "STREET_LEVEL_SWITCH_CHANGED cityData is null")
            fragment.cityData = CityInfoLocal()
        }
        fragment.cityData?.copyFrom(localCityInfo)
    }
}
