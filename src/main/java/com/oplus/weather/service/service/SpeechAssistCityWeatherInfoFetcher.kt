/*
 * Finds the followed city for a speech-assistant weather request, working on the IO dispatcher.
 * The city code comes from the first result's city bean. It falls back to the constructor's
 * locationKey when the list is empty or that key is null. AttendCityService looks up the code, and
 * the same code goes into a report payload, which is sent only when no city is found.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPoint
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeechAssistCityWeatherInfoFetcher(
    private val attendCityService: AttendCityService,
    private val locationKey: String
) {

    suspend operator fun invoke(result: List<WeatherInfoBean>): IAttendCity {
        return withContext(Dispatchers.IO) {
            val payload = UpdateWeatherPoint.Payload()
            // Only result[0] is read, and later entries are ignored.
            val attendCity: IAttendCity? = if (result.isNotEmpty()) {
                payload.addCityInfo(
                    UpdateWeatherPoint.Payload.CityInfo().apply {
                        cityCode = result[0].cityBean?.locationKey ?: locationKey
                    }
                )
                attendCityService.getCityByLocationKey(result[0].cityBean?.locationKey ?: locationKey)
            } else {
                payload.addCityInfo(
                    UpdateWeatherPoint.Payload.CityInfo().apply {
                        cityCode = locationKey
                    }
                )
                attendCityService.getCityByLocationKey(locationKey)
            }
            if (attendCity == null) {
                UpdateWeatherReportHelper.updateWeatherMark(
                    UpdateWeatherPointConst.Scene.SCENE_SPEECH_ASSIST_UPDATE_WEATHER,
                    UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                    UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_COMPLETE_NOT_FOUND_CITY,
                    payload
                )
                // After the not-found mark is reported, CityDBFoundException ends the call, so
                // callers get either a non-null city or an exception.
                throw CityDBFoundException("getSpeechAssistCityWeatherInfo locationKey not found city.")
            }
            attendCity
        }
    }
}
