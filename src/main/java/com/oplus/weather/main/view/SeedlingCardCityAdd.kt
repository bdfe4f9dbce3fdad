/*
 * Suspending function object that builds a CityInfoLocal from the given name and key. It saves
 * that object through saveAttentionCity, passing false as the first argument.
 */
package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.provider.data.WeatherDataRepository

internal class SeedlingCardCityAdd(
    private val cityName: String,
    private val cityKey: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        val cityInfoLocal = CityInfoLocal()
        cityInfoLocal.cityNameLocal = cityName
        cityInfoLocal.cityCode = cityKey
        WeatherDataRepository.getInstance().saveAttentionCity(false, cityInfoLocal)
    }
}
