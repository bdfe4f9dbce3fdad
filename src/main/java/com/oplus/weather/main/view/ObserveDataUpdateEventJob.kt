/*
 * Suspending job that refreshes simple weather for the cities through the repository and then runs
 * the fragment's data-update handler on the main dispatcher. Only for an UpdateWeatherEvent with
 * no available network does it also send card weather data, on the IO dispatcher.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.Event
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveDataUpdateEventJob(
    private val event: Event,
    private val fragment: WeatherFragment,
) {
    suspend operator fun invoke() {
        WeatherDataRepository.getInstance().apply { updateCitiesSimpleWeather() }
        withContext(Dispatchers.Main) {
            fragment.observeDataUpdateMain()
        }
        // Any other Event type, or an available network, ends the job after the main-thread
        // update.
        if ((event is UpdateWeatherEvent) && !LocalUtils.isNetAvailable(fragment.context)) {
            DebugLog.d("WeatherFragment", "mock effect,send card weather data.")
            withContext(Dispatchers.IO) {
                fragment.sendCardWeatherData()
            }
        }
    }
}
