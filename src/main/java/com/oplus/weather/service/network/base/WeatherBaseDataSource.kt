/*
 * Runs one weather-service HTTP call per request for a typed result M, and turns the outcome into
 * onSuccess/onFail callbacks that are posted to the main dispatcher of the given scope. A request
 * first checks connectivity, then launches on the IO dispatcher and calls suspendRequest. It
 * either passes the returned data to saveToDataBase before reporting success, or reports a failure
 * with a numeric code. For weather-info sources, a 304 reply, and a 204/429 reply on the
 * weather-data method, are answered instead with city records rebuilt from the local database; the
 * 429 path also purges stale short-term rain data. Failing steps are recorded through
 * UpdateWeatherReportHelper under the caller's scene.
 */
package com.oplus.weather.service.network.base

import com.heytap.weather.constant.BusinessConstants
import com.oplus.weather.WeatherApplication
import com.oplus.weather.WeatherDataClientManager
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.service.network.datasource.WeatherInfoDataSource
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.impl.WeatherDataDeleteImpl
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPoint
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper
import com.oplus.weather.statistics.NetWorkMethodReportHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * requestMethod is sent with each HTTP call and used in reports and messages. Every coroutine this
 * class starts belongs to scope, so cancelling the scope stops pending requests and undelivered
 * callbacks.
 */
open class WeatherBaseDataSource<M : Any>(val requestMethod: String, open var scope: CoroutineScope) :
    HttpResult<M>(), BaseHttpDataSource<M> {

    companion object {
        const val TAG = "WeatherBaseDataSource"
        /**
         * Server timestamps are in seconds, so they are multiplied by this before comparing them
         * with System.currentTimeMillis().
         */
        const val SECONDS_TO_MILLI_SECONDS = 1000L
        /**
         * 30 * 60 * 1000 = 1,800,000 ms. In the 429 fallback, a cached short-rain or minutely-rain
         * entry older than this is stale.
         */
        const val WEATHER_SHORT_INFO_CACHE_TIME = 30 * 60 * 1000L
        /**
         * SharedPreferences key that saveLastRequestLanguage writes and getLastRequestLanguage
         * reads.
         */
        const val SP_KEY_LAST_LANGUAGE = "last_language"

    }

    /**
     * Only saveLastRequestLanguage reads this map, looking up "language". The params passed to
     * startNetWorkRequest go into the NetworkRequest, and this class does not copy them here.
     */
    val params: MutableMap<String, Any> = mutableMapOf()
    /**
     * Set to the latest request that passed the connectivity check, just before its coroutine
     * starts. It is not cleared when that request finishes.
     */
    var netWorkRequest: NetworkRequest? = null

    /**
     * The call to success() is posted to the main dispatcher, so listeners do not run on the IO
     * coroutine that produced the result.
     */
    override fun onSuccess(result: M) {
        scope.launch(Dispatchers.Main) {
            success(this@WeatherBaseDataSource, result)
        }
    }

    /**
     * Failures are posted the same way. Because both callbacks go through scope, a scope cancelled
     * before dispatch drops the callback.
     */
    override fun onFail(result: NetworkResponse<M>) {
        scope.launch(Dispatchers.Main) {
            this@WeatherBaseDataSource.fail(result)
        }
    }

    /**
     * Entry point for a prebuilt request. No scene is passed here, so doNetWorkRequest falls back
     * to its default of -1.
     */
    override fun startNetWorkRequest(request: NetworkRequest) {
        try {
            doNetWorkRequest(request)
        } catch (e: CancellationException) {
            DebugLog.e(TAG, "catch exception in CoroutineScope CancellationException")
            onFail(
                NetworkResponse.fail(
                    requestId = -1,
                    code = -2,
                    errMsg = "task $requestMethod was cancellation",
                )
            )
        }
    }


    /**
     * Wraps params and headers in a new NetworkRequest and forwards scene, which tags every report
     * point for this update. Unlike the other overload, this one also records a cancel report
     * point.
     */
    fun startNetWorkRequest(
        params: MutableMap<String, Any>,
        headers: MutableMap<String, String> = mutableMapOf<String, String>(),
        scene: Int = -1
    ) {
        val request = NetworkRequest(
            params = params,
            headers = headers
        )
        try {
            doNetWorkRequest(request, scene)
        } catch (e: CancellationException) {
            DebugLog.e(TAG, "catch exception in CoroutineScope CancellationException")
            onFail(
                NetworkResponse.fail(
                    requestId = -1,
                    code = -2,
                    errMsg = "task $requestMethod was cancellation",
                )
            )
            UpdateWeatherReportHelper.updateWeatherMark(scene, UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_REQUEST, UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_NETWORK_REQUEST_CANCEL)
        }
    }

    /**
     * Returns right after launching the coroutine. All results arrive later through onSuccess or
     * onFail.
     */
    private fun doNetWorkRequest(request: NetworkRequest , scene: Int = -1) {
        DebugLog.i(TAG, "doNetWorkRequest")
        // When offline, it fails with -3 and records the unavailable-network point without
        // starting a coroutine, so netWorkRequest keeps its previous value.
        if (!LocalUtils.isNetAvailable(WeatherApplication.getAppContext())) {
            DebugLog.w(TAG, "$requestMethod isNetAvailable() false, return")
            onFail(
                NetworkResponse.fail(
                    requestId = -1,
                    code = -3,
                    errMsg = "task $requestMethod network unavailable",
                )
            )
            UpdateWeatherReportHelper.updateWeatherMark(
                scene,
                UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_REQUEST,
                UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_NETWORK_UNAVAILABLE
            )
            return
        }
        // scene is stored on the request so the HTTP layer sees the same value that is used for
        // the report points here.
        request.scene = scene
        netWorkRequest = request
        // The Job is kept on the request. Cancelling it stops both the HTTP call and the database
        // save that follows it.
        request.job = scope.launch(Dispatchers.IO) {
            val res = suspendRequest(request = request , scene = scene)

            var errorMessage = ""
            var requestResult = false
            // Any nonzero errorCode is a failure unless one of the local fallbacks below applies.
            // Code 0 is the only path that saves data.
            if (res.errorCode != 0) {
                // A 304 reply rebuilds the requested cities from the database and reports them as
                // success, with no save and no failure report. The list is cast to M without a
                // check, so this fits only subclasses whose M is a list of WeatherInfoBean.
                if (this@WeatherBaseDataSource is WeatherInfoDataSource && res.errorCode == 304) {
                    DebugLog.w(
                        true,
                        TAG,
                        "code is 304, server data not change, should return local data"
                    )
                    val cityList: MutableList<WeatherInfoBean> =
                        generatorDataWithServer304(request)
                    this@WeatherBaseDataSource.onSuccess(cityList as M)
                    return@launch
                }
                // 204/429: fall back to locally cached weather
                var isFor429 = false
                if (res.errorCode == 204 ||
                    res.errorCode == 429) {
                    isFor429 = true
                }
                // Unlike the 304 case, this fallback applies only when requestMethod is the
                // weather-data method. A 204 or 429 on any other method falls through to the
                // failure path below.
                if (this@WeatherBaseDataSource is WeatherInfoDataSource && isFor429 && this@WeatherBaseDataSource.requestMethod == BusinessConstants.RequestMethodEnum.WEATHERDATA.value) {
                    val cityList = generatorDataWithServer429(request)
                    this@WeatherBaseDataSource.onSuccess(cityList as M)
                    return@launch
                }
                DebugLog.e(
                    true,
                    TAG,
                    "request fail, errorCode is :${res.errorCode}"
                )
                // onFail only posts to the main dispatcher, so the report below is built without
                // waiting for listeners.
                onFail(
                    NetworkResponse.fail(
                        requestId = res.requestId,
                        code = res.errorCode,
                        errMsg = res.errorMessage ?: "",
                        cityInfoCode = res.cityInfoCode,
                    )
                )
                val payload = UpdateWeatherPoint.Payload()
                // Code -1 keeps the client's own error text. Any other code is condensed:
                // errorCode 500 with cityInfoCode 12 gives "{hc:500,cic:12}".
                errorMessage = if (res.errorCode == -1) {
                    res.errorMessage ?: ""
                } else {
                    "{hc:" + res.errorCode + ",cic:" + res.cityInfoCode + "}"
                }
                payload.extraInfo = errorMessage
                // Milliseconds elapsed from request.startRequestTime until now.
                payload.spend = System.currentTimeMillis() - request.startRequestTime
                UpdateWeatherReportHelper.updateWeatherMark(
                    scene,
                    UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                    UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_REQUEST_FAIL,
                    payload
                )
                return@launch
            } else {
                val tResponse = res.data
                DebugLog.ds(TAG, "data = $tResponse")
                // Two cases end in the -4 failure below: a null payload with code 0, and an
                // exception thrown by saveToDataBase. Success is reported only after the save
                // returns normally.
                try {
                    if (null != tResponse) {
                        // The save runs on this IO coroutine and must complete before onSuccess is
                        // called.
                        saveToDataBase(request, tResponse)
                        requestResult = true
                    } else {
                        errorMessage = "data is null"
                        updateWeatherMark(
                            errInfo = errorMessage,
                            startRequestTime = request.startRequestTime,
                            scene = scene
                        )
                    }
                } catch (e: Exception) {
                    // The exception text becomes the report's extra info. An exception with no
                    // message yields just "database save fail errMessage:".
                    errorMessage = e.message ?:""
                    errorMessage = "database save fail errMessage:$errorMessage"
                    DebugLog.es(true, TAG, errorMessage)
                    updateWeatherMark(
                        errInfo = errorMessage,
                        startRequestTime = request.startRequestTime,
                        scene = scene
                    )
                }
                if (!requestResult) {
                    onFail(
                        NetworkResponse.fail(
                            requestId = -1,
                            code = -4,
                            errMsg = "task $requestMethod save database failed",
                        )
                    )
                } else {
                    // The language is stored only after a successful save, so
                    // getLastRequestLanguage reflects the last request whose data was kept.
                    if (tResponse != null) {
                        saveLastRequestLanguage()
                        // Switching to Main means onSuccess is entered on the main thread, and it
                        // then posts success() as a further main-thread task.
                        withContext(Dispatchers.Main) {
                            onSuccess(tResponse)
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes sure the preference store is initialized before reading. Returns an empty string when
     * nothing has been saved yet.
     */
    fun getLastRequestLanguage(): String {
        val application = WeatherApplication.getAppContext();
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(application);
        return SharedPreferenceManager.getSharedPreferences().getString(SP_KEY_LAST_LANGUAGE, "") as String;
    }

    /**
     * Shared report for the null-data and save-exception cases. Both use the update-fail code plus
     * the elapsed time since the request started.
     */
    private fun updateWeatherMark(errInfo: String, startRequestTime: Long, scene: Int) {
        val payload = UpdateWeatherPoint.Payload()
        payload.extraInfo = errInfo
        payload.spend = System.currentTimeMillis() - startRequestTime
        UpdateWeatherReportHelper.updateWeatherMark(
            scene,
            UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
            UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_FAIL,
            payload
        )
    }

    /**
     * Splits the comma-separated locationKey parameter, so "a,b" becomes [a,b];
     * checkContainsPlaceId may then append the located city's key. Each key is looked up in the
     * database, and keys without a stored row are skipped, so the result can be shorter than the
     * key list, or empty if the parameter is missing. Only the city fields are filled; the other
     * fields of each WeatherInfoBean are left as constructed.
     */
    private fun generatorDataWithServer304(
        request: NetworkRequest
    ): MutableList<WeatherInfoBean> {
        val cityList = mutableListOf<WeatherInfoBean>()
        val paramsMap = request.params
        val locationKeys = (paramsMap["locationKey"] as? String)?.split(',')
            ?.toMutableList() ?: mutableListOf()
        checkContainsPlaceId(paramsMap, locationKeys)
        val fullWeatherList = mutableListOf<AttendFullWeather>()
        for (locationKey in locationKeys) {
            val fullWeather =
                WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKey(locationKey)
            if (fullWeather != null) {
                fullWeatherList.add(fullWeather)
            }
        }
        for (attendFullWeather in fullWeatherList) {
            val cityInfo = CityInfoBean()
            cityInfo.cityName = attendFullWeather.attendCity?.cityName
            cityInfo.cityNameEn = attendFullWeather.attendCity?.cityNameEn
            cityInfo.countryEnName = attendFullWeather.attendCity?.countryEnName
            cityInfo.countryID = attendFullWeather.attendCity?.countryCode
            cityInfo.countryName = attendFullWeather.attendCity?.countryName

            cityInfo.enName = attendFullWeather.attendCity?.cityNameEn
            cityInfo.locationKey = attendFullWeather.attendCity?.locationKey
            cityInfo.regionEnName = attendFullWeather.attendCity?.regionEnName
            cityInfo.regionName = attendFullWeather.attendCity?.regionName
            cityInfo.secondaryEnName = attendFullWeather.attendCity?.secondaryEnName
            cityInfo.secondaryName = attendFullWeather.attendCity?.secondaryName
            cityInfo.tertiaryName = attendFullWeather.attendCity?.tertiaryName
            cityInfo.tertiaryEnName = attendFullWeather.attendCity?.tertiaryEnName
            cityInfo.timezone = attendFullWeather.attendCity?.timezoneId
            cityInfo.parentLocationKey = attendFullWeather.attendCity?.parentLocationKey
            cityInfo.language = attendFullWeather.attendCity?.locale
            cityInfo.locationKeyUpdate = attendFullWeather.attendCity?.locationKey

            cityInfo.geoHash = attendFullWeather.attendCity?.geoHash
            // Missing coordinates become 0.0, and a missing placeType or placeDetailStatus becomes
            // -1.
            cityInfo.longitude = attendFullWeather.attendCity?.longitude ?: 0.0
            cityInfo.latitude = attendFullWeather.attendCity?.latitude ?: 0.0
            cityInfo.placeId = attendFullWeather.attendCity?.placeId
            cityInfo.placeType = attendFullWeather.attendCity?.placeType ?: -1
            cityInfo.placeName = attendFullWeather.attendCity?.placeName
            cityInfo.placeDetailStatus = attendFullWeather.attendCity?.placeDetailStatus ?: -1

            val weatherInfo = WeatherInfoBean()
            weatherInfo.cityBean = cityInfo
            cityList.add(weatherInfo)
            DebugLog.ds(
                true,
                TAG,
                "generatorDataWithServer304, cityName:" + weatherInfo.cityBean?.cityName + ", locationKey:" + weatherInfo.cityBean?.locationKey + " "
            )
        }
        return cityList
    }

    /**
     * Same rebuild as the 304 path, but each city's short-rain and minutely-rain entries older
     * than WEATHER_SHORT_INFO_CACHE_TIME are first deleted from the database, cleared from the
     * helper's cache and set to null on the row.
     */
    private suspend fun generatorDataWithServer429(
        request: NetworkRequest
    ): MutableList<WeatherInfoBean> {
        val fullWeatherList = mutableListOf<AttendFullWeather>()
        val cityList = mutableListOf<WeatherInfoBean>()
        try {
            val delete = WeatherDataDeleteImpl()
            val paramsMap = request.params
            val locationKeys = (paramsMap["locationKey"] as? String)?.split(',')
                ?.toMutableList() ?: mutableListOf()
            checkContainsPlaceId(paramsMap, locationKeys)
            val currentTime = System.currentTimeMillis()
            for (locationKey in locationKeys) {
                val fullWeather =
                    WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKey(locationKey)
                if (fullWeather == null) {
                    continue
                }
                // A row without an attendCity id is skipped entirely, because the deletions need
                // that id.
                val cityId = fullWeather.attendCity?.id ?: continue
                var deleteShortRain = false
                // Example: a timestamp of 1,000 s becomes 1,000,000 ms, plus 1,800,000 gives a
                // cutoff of 2,800,000 ms, and any currentTime past that deletes the entry. A null
                // timestamp counts as 0, so such an entry is also deleted.
                if (fullWeather.shortRain != null && (fullWeather.shortRain?.timestamp ?: 0L) * SECONDS_TO_MILLI_SECONDS + WEATHER_SHORT_INFO_CACHE_TIME < currentTime) {
                    delete.deleteShortRainByCityId(cityId)
                    fullWeather.shortRain = null
                    WeatherDatabaseHelper.getInstance().clearCityShortRainCache(cityId)
                    deleteShortRain = true
                }
                // Minutely rain follows the same 30-minute rule using forecastTimeSeconds, but
                // deleting it does not trigger the card update below.
                if (fullWeather.minutelyRain != null) {
                    val forecastTimeSeconds = fullWeather.minutelyRain?.forecastTimeSeconds ?: 0L
                    if (forecastTimeSeconds * SECONDS_TO_MILLI_SECONDS + WEATHER_SHORT_INFO_CACHE_TIME < currentTime) {
                        delete.deleteMinutelyRain(cityId)
                        fullWeather.minutelyRain = null
                        WeatherDatabaseHelper.getInstance().clearCityMinutelyRainCache(cityId)
                    }
                }
                fullWeatherList.add(fullWeather)
                // Only a short-rain deletion notifies the card-data manager, with a one-element
                // list holding this city's key, or "" if attendCity has none.
                if (deleteShortRain) {
                    val locationKeyTmp = fullWeather.attendCity?.locationKey ?: ""
                    val list = arrayListOf(locationKeyTmp)
                    CardCityDataUpdateManager.postAppWeatherDataUpdate(list)
                }
            }
        } catch (e: Throwable) {
            // Any error stops the loop but keeps the rows collected so far, so the caller still
            // gets a success listing the cities processed before the error. Deletions already made
            // stay in effect.
            DebugLog.d(TAG, "generatorDataWithServer429 error:" + e.message)
        }

        for (attendFullWeather in fullWeatherList) {
            val cityInfo = CityInfoBean()
            cityInfo.cityName = attendFullWeather.attendCity?.cityName
            cityInfo.cityNameEn = attendFullWeather.attendCity?.cityNameEn
            cityInfo.countryEnName = attendFullWeather.attendCity?.countryEnName
            cityInfo.countryID = attendFullWeather.attendCity?.countryCode
            cityInfo.countryName = attendFullWeather.attendCity?.countryName

            cityInfo.enName = attendFullWeather.attendCity?.cityNameEn
            cityInfo.locationKey = attendFullWeather.attendCity?.locationKey
            cityInfo.regionEnName = attendFullWeather.attendCity?.regionEnName
            cityInfo.regionName = attendFullWeather.attendCity?.regionName
            cityInfo.secondaryEnName = attendFullWeather.attendCity?.secondaryEnName
            cityInfo.secondaryName = attendFullWeather.attendCity?.secondaryName
            cityInfo.tertiaryName = attendFullWeather.attendCity?.tertiaryName
            cityInfo.tertiaryEnName = attendFullWeather.attendCity?.tertiaryEnName
            cityInfo.timezone = attendFullWeather.attendCity?.timezoneId
            cityInfo.parentLocationKey = attendFullWeather.attendCity?.parentLocationKey
            cityInfo.language = attendFullWeather.attendCity?.locale
            cityInfo.locationKeyUpdate = attendFullWeather.attendCity?.locationKey

            cityInfo.geoHash = attendFullWeather.attendCity?.geoHash
            cityInfo.longitude = attendFullWeather.attendCity?.longitude ?: 0.0
            cityInfo.latitude = attendFullWeather.attendCity?.latitude ?: 0.0
            cityInfo.placeId = attendFullWeather.attendCity?.placeId
            cityInfo.placeType = attendFullWeather.attendCity?.placeType ?: -1
            cityInfo.placeName = attendFullWeather.attendCity?.placeName
            cityInfo.placeDetailStatus = attendFullWeather.attendCity?.placeDetailStatus ?: -1

            val weatherInfo = WeatherInfoBean()
            weatherInfo.cityBean = cityInfo
            cityList.add(weatherInfo)
            DebugLog.ds(
                true,
                TAG,
                "generatorDataWithServer429, cityName:" + weatherInfo.cityBean?.cityName + ", locationKey:" + weatherInfo.cityBean?.locationKey + " "
            )
        }
        return cityList
    }


    /**
     * Reads the "language" entry of this instance's params field. A missing key or a non-String
     * value leaves the stored preference unchanged.
     */
    fun saveLastRequestLanguage() {
        if (params.containsKey("language")) {
            val lastLanguage = params["language"] as? String
            DebugLog.d("WeatherInfoBaseDataSource",  "saveLastRequestLanguage:" +lastLanguage);
            if (lastLanguage == null) return
            val application = WeatherApplication.getAppContext();
            SharedPreferenceManager.putValue(application, SP_KEY_LAST_LANGUAGE, lastLanguage);
        }
    }


    /**
     * Runs on the IO dispatcher whatever the caller's context. It records the method for
     * statistics and calls cryptoInit before every HTTP call. It then builds a fresh
     * WeatherBaseHttp for this request and passes this source to it.
     */
    override suspend fun suspendRequest(request: NetworkRequest , scene : Int): NetworkResponse<M> {
        return withContext(Dispatchers.IO) {
            DebugLog.d("WeatherBaseDataSource", "suspendRequest $scene  requestMethod =$requestMethod")
            NetWorkMethodReportHelper.networkMethodMark(scene.toString(),requestMethod)
            WeatherDataClientManager.cryptoInit()
            return@withContext WeatherBaseHttp<M>(request, requestMethod).doHttpRequest(this@WeatherBaseDataSource)
        }
    }

    /**
     * When a non-blank placeId parameter is present, adds the located city's key to locationKeys,
     * provided that key is non-empty and not already listed. For example, keys [a,b] with located
     * key c become [a,b,c], while located key a leaves them unchanged. A null list stays null.
     */
    private fun checkContainsPlaceId(paramsMap: Map<String, Any>, locationKeys : MutableList<String>?){
        // When a placeId is requested, also include the located city's key
        if(paramsMap.containsKey("placeId")) {
            val placeId = paramsMap.getValue("placeId")
            //placeId不为空
            if ( null != placeId && placeId.toString().isNotBlank()) {
                val currentCity = WeatherDatabaseHelper.getInstance().queryLocationCity()
                if (null != currentCity) {
                    val locationKey = currentCity.locationKey
                    if (null != locationKey && locationKey.isNotEmpty() &&
                        !(locationKeys ?: emptyList()).contains(locationKey)) {
                        locationKeys?.add(locationKey)
                    }
                }
            }
        }
    }

}
