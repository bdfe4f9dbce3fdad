/*
 * Suspending job that calls the repository's onlyLocalCity and returns its result.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository

class OnLocalFailedJob {
    suspend operator fun invoke() =
        WeatherDataRepository.getInstance().onlyLocalCity()
}
