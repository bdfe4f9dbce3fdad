/*
 * Function object that runs in the activity's async block. It adds the given code as the resident
 * city and then asks the service bridge to update weather data.
 */
package com.oplus.weather.main.view

import com.oplus.weather.data.WeatherServiceBridge
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.service.provider.data.WeatherDataRepository

internal class LocationCityAddAction(
    private val activity: WeatherMainActivity,
    private val cityCode: String
) : () -> Unit {
    override fun invoke() {
        activity.loadAsync {
            WeatherDataRepository.getInstance().addLocationCityAsResidentCity(cityCode)
            WeatherServiceBridge.getInstance().updateWeatherData(-10000L, false, true)
        }
    }
}
