/*
 * Refreshes quick-card weather, either for every attended city or for the one city matching a
 * location key. In update-all mode it only hands the work to the service, or reports failure
 * through failData when no city is attended; successData is never called on that path. In
 * single-city mode it builds a data source tied to the caller's scope and registers it with the
 * service. It then maps the source's result to the attended city through
 * cardAttendCityQueryLauncher, attaches the callbacks, and starts the update only after that.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.network.base.map
import com.oplus.weather.service.network.base.onFail
import com.oplus.weather.service.network.base.onSuccess
import com.oplus.weather.service.network.datasource.WeatherInfoBaseDataSource
import com.oplus.weather.service.network.datasource.WeatherInfoDataSource
import com.oplus.weather.service.network.datasource.WeatherLightInfoDataSource
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Declared on CoroutineScope so the data source and the update task both run in the caller's
 * scope, as this is passed to the data source constructor and as taskScope.
 */
suspend fun CoroutineScope.cardWeatherInfoUpdate(
    isUpdateAll: Boolean,
    failData: suspend (NetworkResponse<*>) -> Unit,
    weatherInfoService: WeatherInfoService,
    languageChanged: Boolean,
    forceUpdate: Boolean,
    locationKey: String,
    isWeatherLight: Boolean,
    successData: suspend (IAttendCity) -> Unit,
) {
    val attendCityService = AttendCityService()
    if (isUpdateAll) {
        // 通知服务更新所有城市的天气信息
        if (attendCityService.getAllAttendCity().isEmpty()) {
            // A check-env tracking point is recorded under the quick-card scene before failing, so
            // an empty city list is reported separately from an unknown key.
            UpdateWeatherReportHelper.updateWeatherMark(
                UpdateWeatherPointConst.Scene.SCENE_QUICK_CARD_UPDATE_WEATHER,
                UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_CHECK_ENV,
                UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_ALL_CITY_EMPTY
            )
            DebugLog.d(
                "WeatherInfoService",
                "card weather updateWeatherInfo update all not found city."
            )
            // The fail response carries null data and a message; nothing follows in this branch,
            // so the function ends here.
            failData(NetworkResponse.fail<Any>(null, "not found city."))
        } else {
            weatherInfoService.updateAllWeatherInfo(
                languageChanged,
                forceUpdate,
                scene = UpdateWeatherPointConst.Scene.SCENE_QUICK_CARD_UPDATE_WEATHER
            )
        }
    } else {
        // 通知服务更新单个城市的天气信息
        val findAttendCity = attendCityService.getAttendCityByLocationKey(locationKey)
        // An unknown location key is reported and fails early, and the return stops any data
        // source from being created or started.
        if (findAttendCity == null) {
            UpdateWeatherReportHelper.updateWeatherMark(
                UpdateWeatherPointConst.Scene.SCENE_QUICK_CARD_UPDATE_WEATHER,
                UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_CHECK_ENV,
                UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_NOT_FOUND_CITY
            )
            DebugLog.d(
                "WeatherInfoService",
                "card weather updateWeatherInfo not found city."
            )
            failData(NetworkResponse.fail<Any>(null, "not found city."))
            return
        }
        // isWeatherLight picks the light or the full data source; the code below configures and
        // consumes both through the base type.
        val weatherDataSource: WeatherInfoBaseDataSource<*> = if (isWeatherLight) {
            WeatherLightInfoDataSource(this)
        } else {
            WeatherInfoDataSource(this)
        }
        // The fresh source is cleared before its handler, force flag and single location key are
        // set.
        weatherDataSource.clear()
        weatherDataSource.weatherHandler = DefaultWeatherHandler(weatherInfoService, true)
        weatherDataSource.forceUpdate = forceUpdate
        weatherDataSource.addLocationKey(locationKey)
        weatherInfoService.postWeatherCardInfoUpdate(weatherDataSource)
        // The mapped response resolves to the attended city for the same locationKey, and each
        // callback switches to Dispatchers.IO before it runs.
        weatherDataSource.map {
            return@map cardAttendCityQueryLauncher(it, attendCityService, locationKey)
        }.onSuccess {
            withContext(Dispatchers.IO) {
                successData(it)
            }
        }.onFail {
            withContext(Dispatchers.IO) {
                failData(it)
            }
        }
        // The update starts last, after the source has been posted to the service and its success
        // and fail callbacks are attached.
        weatherInfoService.startUpdateWeatherInfo(
            taskScope = this,
            dataSource = weatherDataSource,
            scene = UpdateWeatherPointConst.Scene.SCENE_QUICK_CARD_UPDATE_WEATHER
        )
    }
}
