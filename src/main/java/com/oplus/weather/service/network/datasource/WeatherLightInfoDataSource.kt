/*
 * Fetches light weather data from "/weather/lightData" and reports itself to the base class as a
 * light request. For each city, checkAddDataTypeParamsIfNeed decides whether to request its data:
 * it does when an update is forced, when no update info is stored, or when the light info has
 * expired. Before that decision it removes a non-overseas location city that has a placeId from
 * the shared paramsLocationKeys. saveToDataBase walks the returned beans and resolves each one to
 * a city, from attendCityMap or the database. It applies name degradation to that city and passes
 * it to weatherHandler in two steps.
 */
package com.oplus.weather.service.network.datasource

import android.text.TextUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.WeatherLightInfoBean
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.CityNameDegradeUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataCheckUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * 轻量天气数据源
 */
class WeatherLightInfoDataSource(override var scope: CoroutineScope = MainScope()) :
    WeatherInfoBaseDataSource<List<WeatherLightInfoBean>>("/weather/lightData", scope) {

    companion object {
        const val TAG = "WeatherLightInfoDataSource"
    }

    override fun isLightRequest(): Boolean = true

    override fun checkAddDataTypeParamsIfNeed(city: IAttendCity): Boolean {
        DebugLog.ds(TAG, "checkAddDataTypeParamsIfNeed city :${city.locationKey};forceUpdate:$forceUpdate")
        // A null location key is treated as "" for the removal and the expiry lookup.
        val cityLocationKey = city.locationKey ?: ""
        // 非海外版的定位城市带有placeId时，从请求参数中移除
        if (!(AppFeature.isExpVersion) && city.locationCity) {
            // The contains check ensures indexOfFirst never returns -1. Only the first matching
            // key is removed, so any duplicate copies stay in the list.
            if (!TextUtils.isEmpty(city.placeId) && paramsLocationKeys.contains(cityLocationKey)) {
                val deleteIndex = paramsLocationKeys.indexOfFirst {
                    it == cityLocationKey
                }
                paramsLocationKeys.removeAt(deleteIndex)
            }
        }
        // The placeId removal above runs even on a forced update, and a forced update skips the
        // expiry checks.
        if (forceUpdate) {
            return true
        }
        val weatherUpdateInfo = WeatherExpireTimeUtils.getWeatherUpdateInfo(cityLocationKey)
        if (weatherUpdateInfo == null) {
            return true
        }
        val currentTime = System.currentTimeMillis()
        DebugLog.d(TAG, "add data type expire time:$weatherUpdateInfo;$currentTime")

        // Expiry is inclusive: with lightInfoExpireTime 5000, a current time of 5000 returns true
        // and 4999 returns false.
        if (currentTime >= weatherUpdateInfo.lightInfoExpireTime) {
            return true
        }
        return false
    }

    override suspend fun saveToDataBase(
        request: NetworkRequest,
        data: List<WeatherLightInfoBean>,
    ) {
        data.forEach { weatherLightInfoBean ->
            val cityBean = weatherLightInfoBean.cityBean
            // Beans whose city fails the check with true passed are skipped, and the loop goes on
            // with the next bean.
            if (WeatherDataCheckUtils.checkCityAndCastOffIfNeeded(
                    cityBean,
                    true
                )
            ) {
                return@forEach
            }

            val cityCode = cityBean?.locationKey ?: ""
            // The cached city from attendCityMap is used first, with a database query by location
            // key as the fallback. If both miss, city is null and only checkCityData runs for this
            // bean.
            val city =
                attendCityMap[cityCode] ?: WeatherDatabaseHelper.getInstance()
                    .queryCityByCityCode(cityBean?.locationKey)
            WeatherDataCheckUtils.checkCityData(cityBean, city)
            if (city != null) {
                // The name handling gets the location flag, the parent location key and the
                // country code before the handler steps run.
                CityNameDegradeUtils.handleValidCity(city.locationCity,
                    city.parentLocationKey,
                    countryCode = city.countryCode)
                // 境外定位城市使用三级名称
                CityNameDegradeUtils.useTertiaryNameWhenForeignLocationCities(city)
                // 第一步，将base所有信息更新到attendCity中
                weatherHandler?.updateAttendCityInfo(city, weatherLightInfoBean)
                // 第二步，处理天气数据及attendCity信息
                weatherHandler?.handlerWeatherInfo(listOf(),
                    weatherLightInfoBean,
                    city,
                    request.scene)
            }
        }
    }

    /**
     * Gives a new empty list as this source's empty data value.
     */
    override fun createEmptyData(): List<WeatherLightInfoBean> {
        return listOf()
    }
}
