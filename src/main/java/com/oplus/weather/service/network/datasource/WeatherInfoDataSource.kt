/*
 * Fetches weather data for attended cities and stores the results, on top of a base data source
 * that drives the request. Before a request, checkAddDataTypeParamsIfNeed works out which data
 * types have expired for a city and records them in paramsDataType, or drops the city from
 * paramsLocationKeys when none have. After the response, saveToDataBase applies the ad switches,
 * finds each city and calls processWeatherInfo. processWeatherInfo reads the same paramsDataType
 * entry back to tell the handler which types to refresh.
 */
package com.oplus.weather.service.network.datasource

import com.heytap.weather.constant.BusinessConstants
import com.oplus.weather.WeatherDataClientManager
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPoint
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataCheckUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class WeatherInfoDataSource(scope: CoroutineScope = MainScope()) : WeatherInfoBaseDataSource<List<WeatherInfoBean>>(
    BusinessConstants.RequestMethodEnum.WEATHERDATA.value, scope
) {
    companion object {
        const val TAG = "WeatherInfoDataSource"
    }

    /**
     * 需要检查过期时间的 dataType：
     * 1：obw，2：hfw，3：dfw，4：aq，14：hotpot
     * 为空时在首次检查时填入默认值
     */
    var checkDataTypeArray: IntArray? = null

    /**
     * Holds the scope given to the constructor; the ad cleanup coroutines are launched on it.
     */
    override var scope: CoroutineScope = scope

    override fun checkAddDataTypeParamsIfNeed(city: IAttendCity): Boolean {
        DebugLog.ds(TAG, "checkAddDataTypeParamsIfNeed city :" + (city.locationKey ?: "") + ";forceUpdate:" + forceUpdate)
        // A forced update requests the city without computing or storing any data types.
        if (forceUpdate){
            return true
        }
        val locationKey = city.locationKey ?: ""
        // With no stored update info the city is requested, but no paramsDataType entry is
        // written, so processWeatherInfo later falls back to its full default list.
        val weatherUpdateInfo = WeatherExpireTimeUtils.getWeatherUpdateInfo(locationKey) ?: return true
        val currentTime = System.currentTimeMillis()
        DebugLog.d(TAG, "add data type expire time:$weatherUpdateInfo;$currentTime")

        val typeList = mutableListOf<Int>()
        // Filled lazily on the first check and then reused for every later city.
        if (checkDataTypeArray == null) {
            this.checkDataTypeArray = intArrayOf(9, 4, 3, 2, 5, 1, 11, 14)
        }
        // Only types 1, 2, 3, 4 and 14 are compared with an expire time, so only they can be added
        // to typeList, in array order.
        this.checkDataTypeArray?.forEach {
            when (it) {
                1 -> {setRequestDataType(typeList, currentTime, weatherUpdateInfo.obwExpireTime, 1) }
                2 -> {setRequestDataType(typeList, currentTime, weatherUpdateInfo.hfwExpireTime, 2) }
                3 -> {setRequestDataType(typeList, currentTime, weatherUpdateInfo.dfwExpireTime, 3) }
                4 -> {setRequestDataType(typeList, currentTime, weatherUpdateInfo.aqExpireTime, 4) }
                9 ->{"CN".equals(city.countryCode, true) }
                11 ->{"CN".equals(city.countryCode, true) }
                14 ->{setRequestDataType(typeList, currentTime, weatherUpdateInfo.hotpotExpireTime, 14) }
            }
        }
        if (typeList.isNotEmpty()) {
            DebugLog.d(TAG, "add data type param:$typeList")
            // For example, if only obw and aq have expired, the array order gives typeList [4, 1],
            // stored as "4,1".
            paramsDataType[locationKey] = typeList.joinToString(",") { it.toString() }
            return true
        } else {
            // Nothing is stale, so the city is removed from the keys to request and false is
            // returned.
            paramsLocationKeys.remove(city.locationKey ?: "")
        }
        return false
    }

    private fun setRequestDataType(typeList: MutableList<Int>, currentTime: Long, expireTime: Long, dataType: Int) {
        // An expire time equal to the current time counts as expired.
        if (currentTime >= expireTime) {
            typeList.add(dataType)
        }
    }

    override fun createEmptyData(): List<WeatherInfoBean> {
        return listOf()
    }

    override suspend fun saveToDataBase(request: NetworkRequest, weatherInfoBeanList: List<WeatherInfoBean>) {
        // Ad switches are applied once per response, before any city is handled.
        saveAdInfo(weatherInfoBeanList)
        weatherInfoBeanList.forEach { weatherInfoBean ->
            val cityBean = weatherInfoBean.cityBean
            val needCastOff = WeatherDataCheckUtils.checkCityAndCastOffIfNeeded(cityBean, false)
            // Cities flagged by the check are skipped entirely.
            if (needCastOff) return@forEach
            // The city is looked up in the request's attendCityMap first, and in the database only
            // when it is absent there.
            var city = this.attendCityMap.get(cityBean?.locationKey ?: "")
            if (city == null) {
                val databaseHelper = WeatherDatabaseHelper.getInstance()
                city = databaseHelper.queryCityByCityCode(cityBean?.locationKey)
            }
            WeatherDataCheckUtils.checkCityData(cityBean, city)
            if (city == null) {
                DebugLog.d(TAG, "city info is null not update weather info")
                return@forEach
            }
            // No report payload is collected on this path.
            processWeatherInfo(request.scene, cityBean, city, weatherInfoBean, null)
        }
    }

    protected fun saveAdInfo(weatherInfoBeanList: List<WeatherInfoBean>) {
        // Only the first bean's ad flags are read; the other beans' flags are ignored.
        weatherInfoBeanList.firstOrNull()?.let { weatherBean ->
            weatherBean.adSdkShow?.let { it ->
                deleteScrollAdData(it)
                // The flag is stored after the delete check, so that check still sees the previous
                // server state.
                OPPOFeedAdManager.setAdSdkShowScrollFromNetwork(it)
            }
            weatherBean.adBannerShow?.let { it ->
                deletePopularRecommendAdData(it)
                OPPOFeedAdManager.setAdSdkShowBannerFromNetwork(it)
            }
        }
    }

    /**
     * Hands one city's weather to the handler and, when a report is given, adds the city to it.
     */
    protected suspend fun processWeatherInfo(
        scene: Int,
        cityBean: CityInfoBean?,
        city: IAttendCity,
        weatherInfoBean: WeatherInfoBean,
        report: UpdateWeatherPoint.Payload?
    ) {
        val checkTipsList = mutableListOf<Int>(9, 4, 3, 2, 5, 1, 11, 14)
        val checkTipsArray = arrayListOf<Int>()
        // Reads the type string stored by checkAddDataTypeParamsIfNeed for this city's key.
        val dataType = this.paramsDataType.get(cityBean?.locationKey ?: "")?:""
        weatherHandler?.updateAttendCityInfo(city, weatherInfoBean)
        // "4,1" becomes [4, 1], "14" becomes [14], and an empty string gives the full
        // checkTipsList.
        if (dataType.contains(",")) {
            checkTipsArray.addAll(dataType.split(",").map { it.toInt() })
        } else if (dataType.isNotEmpty()) {
            checkTipsArray.addAll(listOf(dataType.toInt()))
        } else {
            checkTipsArray.addAll(checkTipsList)
        }
        weatherHandler?.handlerWeatherInfo(checkTipsArray, weatherInfoBean, city, scene)
        report?.addCityInfo(UpdateWeatherPoint.Payload.CityInfo().apply {
            id = city.id
            cityCode = city.locationKey
            // The report marks a location city as type 1 and any other city as 0.
            cityType = if (city.locationCity) 1 else 0
        })
    }

    /**
     * 服务端关闭滚动广告时，删除滚动广告数据并释放广告
     */
    private fun deleteScrollAdData(it: Boolean) {
        // Cleanup runs only when the server now turns scroll ads off and they were on before.
        if (!it && OPPOFeedAdManager.hasOpenAdSdkShowScrollFromNetwork()) {
            DebugLog.d(TAG, "deleteScrollAdData false")
            // Runs on the IO dispatcher, so the caller returns before the rows are deleted.
            scope.launch(Dispatchers.IO) {
                RoomDbHelper.instance.noticesAdDao().apply {
                    // The rows are read before deleteAll so that their ad uids can still be freed
                    // afterwards.
                    val allCityTourAdShowScroll = queryAll()
                    deleteAll()
                    allCityTourAdShowScroll.forEach { ad ->
                        ad.adUids.split("@&").forEach { uid ->
                            OPPOFeedAdManager.freeFeedAd(uid)
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除推荐广告数据，并释放、清除对应城市的广告
     */
    private fun deletePopularRecommendAdData(it: Boolean) {
        // Same rule as for scroll ads: cleanup runs only when banner ads switch from on to off.
        if (!it && OPPOFeedAdManager.hasOpenAdSdkShowBannerFromNetwork()) {
            DebugLog.d(TAG, "deletePopularRecommendAdData false")
            scope.launch(Dispatchers.IO) {
                RoomDbHelper.instance.popularRecommendDao().apply {
                    // Rows are captured before deletion, and each row's ad and city ad cache are
                    // released afterwards.
                    with(queryAll()) {
                        deleteAll()
                        forEach {
                            OPPOFeedAdManager.freeFeedAd(it.aduid)
                            OPPOFeedAdManager.clear(it.cityCode, "deletePopularRecommendAdData")
                        }
                    }
                }
            }
        }
    }


    override suspend fun suspendRequest(request: NetworkRequest, scene: Int): NetworkResponse<List<WeatherInfoBean>> {
        // The region header is refreshed before the base request is built, so the request carries
        // the current region.
        WeatherDataClientManager.getInstance().updateDataHeaderRegion()
        return super.suspendRequest(request, scene)
    }
}
