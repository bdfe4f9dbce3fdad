/*
 * Wraps the repository's hasResidentCity query as a no-argument function that returns its answer.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository

internal object HasResidentCityCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return WeatherDataRepository.getInstance().hasResidentCity()
    }
}
