/*
 * Handles the weather preview request: each call refreshes the data header region, and the request
 * covers only the city named by the first location key.
 * transformWeatherInfoBeanToAttendFullWeather turns a returned WeatherInfoBean into an
 * AttendFullWeather flagged as preview data, which is filled in only when weatherHandler is a
 * DefaultWeatherHandler. It then reports a success mark with the city, data type, weather code and
 * elapsed time. That mark reads the stored netWorkRequest, so a request must have been made before
 * the conversion runs.
 */
package com.oplus.weather.service.network.datasource

import com.heytap.weather.constant.BusinessConstants
import com.oplus.weather.WeatherDataClientManager
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.CityIDMappingBean
import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.DefaultWeatherHandler
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPoint
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataCheckUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * 天气简要信息数据源
 */
class WeatherInfoPreviewDataSource(override var scope: CoroutineScope = MainScope()) :
    WeatherInfoBaseDataSource<List<WeatherInfoBean>>(BusinessConstants.RequestMethodEnum.WEATHER_PREVIEW_DATA.value, scope) {
    companion object {
        const val TAG = "WeatherInfoPreviewDataSource"
    }

    /**
     * Gives a new empty list as this source's empty data value.
     */
    override fun createEmptyData(): List<WeatherInfoBean> {
        return listOf()
    }

    override suspend fun suspendRequest(request: NetworkRequest, scene: Int): NetworkResponse<List<WeatherInfoBean>> {
        // The client's data header region is updated before every preview request, then the base
        // request runs unchanged.
        WeatherDataClientManager.getInstance().updateDataHeaderRegion()
        return super.suspendRequest(request, scene)
    }

    override fun getAttendCityList(paramsLocationKeys: MutableList<String>): MutableList<IAttendCity> {
        // Only the first key counts: an empty list, or a null or empty first key, yields no city,
        // so ["", "abc"] returns an empty list even though the second key is set.
        if (paramsLocationKeys.isEmpty() || paramsLocationKeys[0].isNullOrEmpty()) {
            return mutableListOf()
        }
        DebugLog.d(true, TAG, "getAttendCityList, preview cityCode:${paramsLocationKeys[0]}")
        // A bare city holding only the location key, so one preview request covers at most one
        // city.
        return mutableListOf(IAttendCity.create().apply { locationKey = paramsLocationKeys[0] })
    }

    /**
     * Empty body, so no MD5 parameters are added for the city.
     */
    override fun addMd5Params(attendCity: IAttendCity) {

    }


    suspend fun transformWeatherInfoBeanToAttendFullWeather(
        weatherInfoBean: WeatherInfoBean
    ): AttendFullWeather? {
        val cityBean = weatherInfoBean.cityBean
        // A true result from the check means the city bean or its location key is unusable, and no
        // weather object is built.
        if (WeatherDataCheckUtils.checkCityAndCastOffIfNeeded(cityBean, false)) {
            DebugLog.w(true, TAG, "cityBean or locationKey is empty, return!")
            return null
        }
        val attendCity = IAttendCity.create()
        attendCity.apply {
            // The city is marked attended, visible, manually added and not a location city, and is
            // stamped with the current city ID mapping version.
            locationKey = cityBean!!.locationKey
            locationCity = false
            this.attendCity = true
            visibility = true
            isManuallyAdd = true
            cityCodeVersion = CityIDMappingBean.getCurrentVersion()
        }
        (weatherHandler as? DefaultWeatherHandler)?.setCityInfo(cityBean!!, attendCity)
        (weatherHandler as? DefaultWeatherHandler)?.setCityOtherInfo(weatherInfoBean, attendCity)
        // The handler calls that fill the city and this object run only if weatherHandler is a
        // DefaultWeatherHandler; otherwise the object keeps just the preview flag and the bare
        // city.
        val attendWeather = AttendFullWeather().apply {
            isPreViewData = true
            this.attendCity = attendCity
        }
        (weatherHandler as? DefaultWeatherHandler)?.transformWeatherInfoToAttendFullWeather(
            UpdateWeatherPointConst.Scene.SCENE_PREVIEW_DATA_WEATHER,
            getDataTypeList(),
            attendCity,
            WeatherExpireTimeUtils.getWeatherUpdateInfo(cityBean!!.locationKey!!)
                ?: WeatherExpireTimeUtils.WeatherExpireTime(),
            weatherInfoBean,
            attendWeather
        )
        DebugLog.ds(true, TAG, "transformWeatherInfoBeanToAttendFullWeather, cityBean:$cityBean")
        val payloadInfo = UpdateWeatherPoint.Payload().apply {
            addCityInfo(
                UpdateWeatherPoint.Payload.CityInfo().apply {
                    id = attendWeather.attendCity?.id ?: -1
                    cityCode = attendCity.locationKey
                    // locationCity was set to false above, so cityType is always 0 here.
                    cityType = if (attendCity.locationCity)
                        1 else
                        0
                }
            )
            addDataType(
                UpdateWeatherPoint.Payload.DataType().apply {
                    cityId = attendCity.id
                    // An empty dataTypeList is reported as "[]"; otherwise its string form is
                    // wrapped in one more pair of brackets.
                    dataType = if (dataTypeList.isNotEmpty()) "[$dataTypeList]" else "[]"
                }
            )
            addCityWeather(
                UpdateWeatherPoint.Payload.CityWeather().apply {
                    cityId = attendCity.id
                    // weatherCode is -1 when the summary or its observation is missing.
                    weatherCode = weatherInfoBean.weatherSummaryResult?.observeBean?.weatherCode ?: -1
                    // If reading or assigning rainfall throws, the exception is caught and
                    // rainfall stays unset, so the mark is still sent.
                    runCatching {
                        rainfall = weatherInfoBean.weatherSummaryResult?.rainfall?.descId
                    }
                }
            )
            // Elapsed milliseconds since the request started; for example, a start of 1000 and a
            // current time of 1450 gives 450.
            spend = System.currentTimeMillis() - netWorkRequest!!.startRequestTime
        }
        // 天气数据打点
        UpdateWeatherReportHelper.updateWeatherMark(
            netWorkRequest!!.scene,
            UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
            UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_SUCCESS,
            payloadInfo
        )
        return attendWeather
    }
}
