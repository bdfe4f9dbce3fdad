/*
 * Reports a successful speech-assistant weather request to the ISpeechAssistAddCity callback,
 * switching to the IO dispatcher and suspending until the call returns.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.ISpeechAssistAddCity
import com.oplus.weather.service.room.entities.IAttendCity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeechAssistCityWeatherInfoSuccessNotifier(private val speechAssistAddCity: ISpeechAssistAddCity) {

    suspend operator fun invoke(attendCity: IAttendCity) {
        withContext(Dispatchers.IO) {
            speechAssistAddCity.requestWeatherInfoSuccess()
        }
    }
}
