/*
 * Stateless function object that synchronously queries all city info from the repository singleton
 * and returns that list, which may be null.
 */
package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.provider.data.WeatherDataRepository

internal object SyncQueryAllCityInfo : () -> ArrayList<CityInfoLocal>? {
    override fun invoke(): ArrayList<CityInfoLocal>? {
        return WeatherDataRepository.getInstance().syncQueryAllCityInfo()
    }
}
