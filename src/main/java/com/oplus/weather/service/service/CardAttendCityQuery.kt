/*
 * Resolves the followed city for a quick card update through AttendCityService. With a non-empty
 * list, the lookup key is the first network result's city locationKey when non-null, otherwise the
 * passed locationKey. The key goes into an UpdateWeatherPoint payload. When the service returns
 * null, that payload is reported under the quick card scene with a not-found-city code, and
 * CityDBFoundException is then thrown, so the function never returns null.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBaseBean
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPoint
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper

/**
 * 检索城市数据库中关注的城市是否存在，不存在时上报并抛出CityDBFoundException
 * weatherInfos : List<WeatherInfoBaseBean>,
 * attendCityService: AttendCityService， 检索城市数据库服务
 * locationKey: 检索的城市id
 * @return IAttendCity: AttendCity或者SelectedCity
 */
internal fun cardAttendCityQuery(
    weatherInfos: List<WeatherInfoBaseBean>,
    attendCityService: AttendCityService,
    locationKey: String
): IAttendCity {
    val payload = UpdateWeatherPoint.Payload()
    // Each branch yields the looked-up city, and every null result leaves through the throw inside
    // run, so the declared type can be non-null.
    val attendCityByLocationKey: IAttendCity =
        if (weatherInfos.isNotEmpty()) {
            payload.addCityInfo(
                UpdateWeatherPoint.Payload.CityInfo().apply {
                    this.cityCode = weatherInfos[0].cityBean?.locationKey ?: locationKey
                }
            )
            (weatherInfos[0].cityBean?.locationKey ?: locationKey).let {
                attendCityService.getAttendCityByLocationKey(locationKey = it)
            } ?: run {
                UpdateWeatherReportHelper.updateWeatherMark(
                    UpdateWeatherPointConst.Scene.SCENE_QUICK_CARD_UPDATE_WEATHER,
                    UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                    UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_COMPLETE_NOT_FOUND_CITY,
                    payload
                )
                throw CityDBFoundException("weather card locationKey not found city.")
            }
        } else {
            // With an empty list, both the payload and the lookup use the argument directly.
            payload.addCityInfo(
                UpdateWeatherPoint.Payload.CityInfo().apply {
                    this.cityCode = locationKey
                }
            )
            locationKey.let {
                attendCityService.getAttendCityByLocationKey(locationKey = it)
            } ?: run {
                UpdateWeatherReportHelper.updateWeatherMark(
                    UpdateWeatherPointConst.Scene.SCENE_QUICK_CARD_UPDATE_WEATHER,
                    UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                    UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_COMPLETE_NOT_FOUND_CITY,
                    payload
                )
                // The message matches the other branch, so it alone does not show which branch
                // failed.
                throw CityDBFoundException("weather card locationKey not found city.")
            }
        }

    return attendCityByLocationKey
}
