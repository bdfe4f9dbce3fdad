/*
 * Suspending job that calls the repository's noLocaledCity and returns its result.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository

class ResetLocalFailedJob {
    suspend operator fun invoke() =
        WeatherDataRepository.getInstance().noLocaledCity()
}
