/*
 * Requests weather for a single city that is held only in locationKeyNoDB rather than in the
 * database. On success it adds that city to the database and processes its weather. The caller
 * sets locationKeyNoDB before the request, and handlerParams and paramsLocationKeys build the
 * request from that key alone. saveToDataBase stores a returned bean only when saveCityInfo finds
 * that its location key matches. taskIsCancel is checked once per bean.
 */
package com.oplus.weather.service.network.datasource

import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPoint
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataCheckUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * 查询暂未添加到数据库城市
 */
class WeatherInfoDataSpeechSource(scope: CoroutineScope = MainScope()) : WeatherInfoDataSource(scope) {
    override var scope : CoroutineScope = scope

    var locationKeyNoDB: String? = null

    var taskIsCancel: Boolean = false

    /**
     * The key goes into attendCityMap only when checkAddDataTypeParamsIfNeed returns true. When
     * locationKeyNoDB is null, nothing is added.
     */
    override fun handlerParams(scene: Int) {
        locationKeyNoDB?.let {
            DebugLog.ds(
                true,
                TAG,
                "locationKeyNoDB is no Empty. locationKeyNoDB =" + it
            )
            val city = IAttendCity()
            city.locationKey = it
            val needCheckAttend: Boolean =
                checkAddDataTypeParamsIfNeed(city)
            if (needCheckAttend) {
                attendCityMap[it] = city
            }
        }
    }

    override fun paramsLocationKeys(): MutableList<String> {
        val key = locationKeyNoDB
        // A null or empty key yields an empty list.
        return if (!key.isNullOrEmpty()) mutableListOf(key) else mutableListOf()
    }

    override suspend fun saveToDataBase(request: NetworkRequest, data: List<WeatherInfoBean>) {
        saveAdInfo(data)
        val weatherInfoReport = UpdateWeatherPoint.Payload()
        data.forEach {
            // This return leaves saveToDataBase entirely, not just this iteration, so once the
            // task is cancelled the spend time and success mark below are never reported.
            if (taskIsCancel) {
                DebugLog.d(TAG, "saveToDataBase task is cancel")
                return
            }
            val cityInfoData = it.cityBean
            if (WeatherDataCheckUtils.checkCityAndCastOffIfNeeded(
                    cityInfoData,
                    false
                )
            ) {
                // When the check returns true, this bean is skipped and the loop moves on to the
                // next one.
                return@forEach
            }
            val attendCity = saveCityInfo(cityInfoData?.locationKey ?: "", it)
            WeatherDataCheckUtils.checkCityData(
                cityInfoData,
                attendCity
            )
            attendCity?.let { city ->
                processWeatherInfo(
                    request.scene,
                    cityInfoData,
                    city,
                    it,
                    weatherInfoReport
                )
            } ?: DebugLog.d(TAG, "city info is null not update weather info")
        }
        // spend runs from the request's start time to the end of saving, so it covers both the
        // request and the database work.
        weatherInfoReport.spend =
            System.currentTimeMillis() - request.startRequestTime
        UpdateWeatherReportHelper.updateWeatherMark(
            request.scene,
            UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
            UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_SUCCESS,
            weatherInfoReport
        )
    }


    private suspend fun saveCityInfo(
        locationKey: String,
        weatherInfo: WeatherInfoBean
    ): IAttendCity? {
        //这里只有一个
        locationKeyNoDB?.let {
            // A mismatched key returns null, which saveToDataBase logs instead of processing
            // weather. A matching key adds the city through weatherHandler and then reads the
            // stored row back by its location key.
            return if (it == locationKey) {
                weatherHandler?.addAttendCityInfo(weatherInfo)
                DebugLog.ds(
                    true,
                    TAG,
                    "addDb finish locationKeyNoDB = " + locationKeyNoDB
                            + "  cityName =" + weatherInfo.cityBean?.cityName
                )
                WeatherDatabaseHelper.getInstance().queryCityByCityCode(weatherInfo.cityBean?.locationKey)
            } else {
                null
            }
        }
        // Reached only when locationKeyNoDB is null.
        return null
    }

    companion object {
        const val TAG = "WeatherInfoDataSpeechSource"
    }
}
