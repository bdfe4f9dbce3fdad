/*
 * Resolves an attended city by id and starts a weather update for its location key, passing the
 * flags and the scene through. A missing city is reported to the update-point helper and logged. A
 * city without a location key is only logged, and in both cases no update starts.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper
import com.oplus.weather.utils.DebugLog

suspend fun updateWeatherInfoFromCityIdCheck(
    cityId: Int,
    updateMark: Int,
    service: WeatherInfoService,
    isWeatherOpen: Boolean,
    isAEEntrance: Boolean,
    isPagerSelected: Boolean,
    locationByGps: Boolean,
) {
    val city = WeatherDatabaseHelper.getInstance().queryAttendCityById(cityId)
    // The missing city is recorded against the start-update step with a not-found code before the
    // early return.
    if (city == null) {
        UpdateWeatherReportHelper.updateWeatherMark(
            updateMark,
            UpdateWeatherPointConst.Step.STEP_START_UPDATE_WEATHER,
            UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_NOT_FOUND_CITY
        )
        DebugLog.e(
            "WeatherInfoService",
            "updateWeatherInfo cityId :$cityId don not find city,skip update."
        )
        return
    }
    if (city.locationKey != null) {
        // The update mark is passed on as the scene, so the update is attributed to the same
        // caller that requested it.
        service.updateWeatherInfo(
            city.locationKey!!,
            isWeatherOpen,
            isAEEntrance,
            isPagerSelected,
            locationByGps,
            true,
            scene = updateMark
        )
    } else {
        DebugLog.e(
            "WeatherInfoService",
            "updateWeatherInfo cityId :$cityId don not has locationKey,skip update."
        )
    }
}
