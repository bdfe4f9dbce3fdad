/*
 * Refreshes weather for one seedling card city. It builds a light or full data source for the
 * location key, sets the handler and force flag, and then starts the update. Results are mapped on
 * the IO dispatcher to the stored attended city for that key. When no such city exists, it reports
 * a not-found mark and throws. Success and failure callbacks also run on IO. The
 * map/onSuccess/onFail chain is set up before startUpdateWeatherInfo is called.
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
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPoint
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 海星卡片数据更新
 * @param locationKey 城市key 不可为空
 * @param isWeatherLight 是否获取轻量级数据
 * @param forceUpdate 是否强制刷新
 * @param successData 成功回调
 * @param failData 失败回调
 */
suspend fun WeatherInfoService.getSeedlingCardWeatherInfo(
    scope: CoroutineScope,
    isWeatherLight: Boolean,
    forceUpdate: Boolean,
    locationKey: String,
    successData: suspend ((weatherCity: IAttendCity) -> Unit),
    failData: suspend ((NetworkResponse<*>) -> Unit)
) {
    // Created once and used inside the map step to look up the stored city for the resolved
    // location key.
    val attendCityService = AttendCityService()
    //获取信息数据源
    val dataSource: WeatherInfoBaseDataSource<*> =
        if (isWeatherLight) WeatherLightInfoDataSource(scope) else WeatherInfoDataSource(scope)
    //清理
    dataSource.clear()
    //设置回调为默认回调
    dataSource.weatherHandler = DefaultWeatherHandler(this)
    //是否强制刷新
    dataSource.forceUpdate = forceUpdate
    //加入数据源
    dataSource.addLocationKey(locationKey)
    // Receives the data source only after it has been cleared and its handler, force flag and key
    // have been set.
    postWeatherCardInfoUpdate(dataSource)
    //获取数据
    dataSource.map { data ->
        return@map withContext(Dispatchers.IO) {
            val payload = UpdateWeatherPoint.Payload()
            // Either branch adds exactly one CityInfo to the report payload. An empty result falls
            // back to the requested key.
            val attendCity = if (data.isNotEmpty()) {
                val cityInfo = UpdateWeatherPoint.Payload.CityInfo()
                // Uses the first result's cityBean key when present. If cityBean or its key is
                // null, locationKey is used, so a null cityBean with requested key "A" looks up
                // "A".
                val cityCode = data[0].cityBean?.locationKey ?: locationKey
                cityInfo.setCityCode(cityCode)
                payload.addCityInfo(cityInfo)
                attendCityService.getCityByLocationKey(data[0].cityBean?.locationKey ?: locationKey)
            } else {
                val cityInfo = UpdateWeatherPoint.Payload.CityInfo()
                cityInfo.setCityCode(locationKey)
                payload.addCityInfo(cityInfo)
                attendCityService.getCityByLocationKey(locationKey)
            }
            if (attendCity == null) {
                //无此城市
                UpdateWeatherReportHelper.updateWeatherMark(
                    UpdateWeatherPointConst.Scene.SCENE_NORMAL_SEEDING_UPDATE_WEATHER,
                    UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                    UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_COMPLETE_NOT_FOUND_CITY,
                    payload
                )
                // The not-found mark is reported with the payload before throwing, so the city
                // code is still recorded when no city is returned.
                throw CityDBFoundException("weather card locationKey not found city.")
            }
            attendCity
        }
    }.onSuccess {
        // The suspend callbacks are invoked on Dispatchers.IO rather than on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) {
            successData.invoke(it)
        }
    }.onFail {
        withContext(Dispatchers.IO) {
            failData.invoke(it)
        }
    }
    //执行更新
    startUpdateWeatherInfo(scope, dataSource, scene = UpdateWeatherPointConst.Scene.SCENE_NORMAL_SEEDING_UPDATE_WEATHER)
}
