/*
 * Looks up the stored AttendFullWeather for a car seedling card update. With a non-empty list, the
 * key is the first network result's city locationKey if present, otherwise the passed locationKey.
 * The same key goes into an UpdateWeatherPoint payload. That payload is reported only when the
 * database has no weather for the key, and the function then throws CityDBFoundException, so it
 * never returns null.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPoint
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper

internal fun carSeedlingWeatherQuery(
    weatherInfos: List<WeatherInfoBean>,
    dataHelper: WeatherDatabaseHelper,
    locationKey: String
): AttendFullWeather {
    val payload = UpdateWeatherPoint.Payload()
    val weather: AttendFullWeather?
    if (weatherInfos.isNotEmpty()) {
        payload.addCityInfo(
            UpdateWeatherPoint.Payload.CityInfo().apply {
                // Only the first entry is read. If its cityBean or locationKey is null, the
                // argument is used: a null cityBean.locationKey with locationKey "A" gives "A".
                this.cityCode = weatherInfos[0].cityBean?.locationKey ?: locationKey
            }
        )

        weather = (weatherInfos[0].cityBean?.locationKey ?: locationKey).let {
            dataHelper.queryCityFullWeather(it)
        }
        if (weather == null) {
            UpdateWeatherReportHelper.updateWeatherMark(
                UpdateWeatherPointConst.Scene.SCENE_CAR_SEEDING_UPDATE_WEATHER,
                UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_COMPLETE_NOT_FOUND_WEATHER,
                payload
            )
            // Thrown after the report, so the not-found mark is sent before the caller sees the
            // failure.
            throw CityDBFoundException("weather card locationKey not found city and weather.")
        }
    } else {
        payload.addCityInfo(
            UpdateWeatherPoint.Payload.CityInfo().apply {
                this.cityCode = locationKey
            }
        )
        weather = locationKey.let {
            dataHelper.queryCityFullWeather(it)
        }
        if (weather == null) {
            UpdateWeatherReportHelper.updateWeatherMark(
                UpdateWeatherPointConst.Scene.SCENE_CAR_SEEDING_UPDATE_WEATHER,
                UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_COMPLETE_NOT_FOUND_WEATHER,
                payload
            )
            throw CityDBFoundException(
                "weather card locationKey not found city and weather,network response data is empty."
            )
        }
    }
    return weather
}
