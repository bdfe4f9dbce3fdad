/*
 * Declares an action that asks the shared WeatherDataRepository for simple weather of the list
 * given at construction, returning the possibly null result.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.provider.data.WeatherDataRepository

class QuerySimpleWeatherAction(private val cityList: ArrayList<CityInfoLocal>) : () -> ArrayList<CityInfoLocal>? {
    override fun invoke(): ArrayList<CityInfoLocal>? = WeatherDataRepository.getInstance().querySimpleWeather(cityList)

}
