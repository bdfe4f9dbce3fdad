/*
 * Builds and sends the weather-info request for a set of cities, as a base that subclasses
 * complete by supplying the empty result and, optionally, narrowing cities, data types and
 * parameters. Callers add location keys, may set forceUpdate, then call startRequestWeatherInfo,
 * which checks for keys and runs handlerParams on the IO dispatcher. handlerParams loads the
 * cities from the database, drops located cities that are still inside their request interval
 * after a place change, and fills per-city geoHash, md5, operation and placeId/returnCity values
 * into shared maps and params. When no city is left, success is reported with empty data;
 * otherwise requestWeatherInfo folds the maps into params and starts the network call. The
 * collections keep growing across calls until clear empties them.
 */
package com.oplus.weather.service.network.datasource

import android.text.TextUtils
import com.heytap.weather.constant.BusinessConstants
import com.oplus.weather.WeatherApplication
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.operation.CustomUserAgentUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.WeatherInfoBaseBean
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.service.IWeatherHandler
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.WeatherInfoMd5Helper
import com.oplus.weather.utils.WeatherNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 天气信息请求数据源
 */
abstract class WeatherInfoBaseDataSource<M : List<WeatherInfoBaseBean>>(
    requestMethod: String,
    scope: CoroutineScope = MainScope()
) : WeatherBaseDataSource<M>(requestMethod, scope) {

    /**
     * Request parameter names and the numeric data-type codes sent to the server; the codes are
     * not contiguous (1–5, 9, 11, 14, 15).
     */
    companion object {

        const val TAG = "WeatherInfoBaseDataSource"

        const val PARAM_LOCATION_KEY = "locationKey" // 地区代码

        const val PARAMS_SUPPORT_TOURIST = "supportTourist" // 是否支持服务器游客

        const val PARAM_GEO_HASH = "geoHash"
        const val PARAM_PLACE_ID = "placeId"
        const val PARAM_RETURN_CITY = "returnCity"

        // 天气类型
        const val WEATHER_DATA_TYPE_SIZE = 9 //数据类型总数量
        const val WEATHER_DATA_TYPE_OBW = 1 // 实时天气
        const val WEATHER_DATA_TYPE_HFW = 2 // 逐小时预报
        const val WEATHER_DATA_TYPE_DFW = 3 // 逐日预报
        const val WEATHER_DATA_TYPE_AQ = 4 // 空气质量
        const val WEATHER_DATA_TYPE_LIFE = 5 // 生活指数
        const val WEATHER_DATA_TYPE_ALERT = 9 // 气象灾害预警

        // 分钟级降水数据
        const val WEATHER_DATA_TYPE_MINUTELY = 11

        /**
         * 本地热点数据
         */
        const val WEATHER_DATA_TYPE_HOTSPOT = 14

        /**
         * 温馨提示
         */
        const val WEATHER_DATA_TYPE_TIPS = 15

        /**
         * Last non-empty kkua seen by any instance, because it lives in the companion; it is
         * reused when CustomUserAgentUtils.getKKUA returns null or empty.
         */
        private var KKUA: String? = null

        const val PARAM_MD5 = "lastRspMd5Map" // 上次请求md5

        // 多卡片参数
        const val PARAM_OPERATION_CARD_VER = "operationCardVer"

        //只请求部分接口
        const val PARAM_DATATYPE = "dataType"

        const val PARAM_LANGUAGE = "language"
        const val PARAM_UNIT = "unit"
        const val UNIT_C = "c" //摄氏度
        const val UNIT_F = "f" //华氏温标
        const val PARAM_IS_FRONT_DESK = "isFrontDesk" // 是否前置APP参数
        const val PARAM_KKUA = "kkua" // 相关ID号

        const val DIVISION = "&"
    }

    var placeId: String? = null
    /**
     * Set by addPlaceIdAndReturnCityParams and copied into params at the same time, so the field
     * and the request value stay equal.
     */
    var returnCity: Boolean = false
    /**
     * When true, located cities are never intercepted, md5 values are not sent and returnCity is
     * forced to true; clear resets it to false.
     */
    var forceUpdate = false
    var weatherHandler: IWeatherHandler? = null
    override var scope: CoroutineScope = scope

    /**
     * Keys to request, joined with commas into the locationKey param; interception removes keys
     * from here while handlerParams runs.
     */
    val paramsLocationKeys = mutableListOf<String>()//保存locationKey
    val paramsGeoHash = mutableMapOf<String, String>() //保存geoHash
    val paramsDataType = mutableMapOf<String, String>() //保存不同接口数据类型

    val paramsMd5 = mutableMapOf<String, String>() // 保存md5
    /**
     * Copy of the keys taken before any interception, passed to the notification handling so it
     * still sees every city the caller asked for.
     */
    val wantRequestInfoLocationKeys = mutableListOf<String>()// 将要更新的locationKey
    /**
     * Only ever set to true here and clear does not reset it, so once a located city triggers it,
     * later requests from this instance also send isFrontDesk = true.
     */
    var paramsIsFrontDesk = false
    var paramsKKUA: String? = null


    /**
     * Cities that will actually be fetched, keyed by locationKey; an empty map after handlerParams
     * means nothing needs a network request.
     */
    val attendCityMap: MutableMap<String, IAttendCity> = mutableMapOf()

    /**
     * Defaults every request to the current language tag and Celsius; both can be overwritten in
     * params before the request is sent.
     */
    init {
        params[PARAM_LANGUAGE] = LanguageCodeUtils.toLanguageTag()
        params[PARAM_UNIT] = UNIT_C
    }

    /**
     * Payload handed to onSuccess when no city needs fetching.
     */
    abstract fun createEmptyData(): M

    /**
     * For each city: an intercepted one only reports a grid statistic (its data-type entry if the
     * subclass set one, else "4"); an accepted one gets all its params and is recorded in
     * attendCityMap, reporting "2" if it is a located city with a placeId; a rejected located city
     * with a placeId reports "1" and is not requested.
     */
    open fun handlerParams(scene: Int = -1) {
        //检查过期时间是否存在
        WeatherExpireTimeUtils.checkExistExpireTime()
        // Taken before the loop because interception removes keys from paramsLocationKeys.
        wantRequestInfoLocationKeys.addAll(paramsLocationKeys)

        val attendCityList: MutableList<IAttendCity> = getAttendCityList(paramsLocationKeys)
        DebugLog.d(
            true, TAG,
            "handlerParams city size:" + attendCityList.size
        )
        for (attendCity in attendCityList) {
            val locationKey = attendCity.locationKey.orEmpty()
            // Interception removes the key from paramsDataType, but the
            // checkAddDataTypeParamsIfNeed call below can put an entry back, and that entry is
            // what gets reported.
            if (interceptLocationPlaceIdRequestWeather(attendCity)) {
                DebugLog.w(
                    true, TAG,
                    "handlerParams, LocationPlaceIdRequestWeather, no meet condition, intercept this locationCity request ," +
                            "locationKey:$locationKey"
                )
                if (checkAddDataTypeParamsIfNeed(attendCity)) {
                    if (locationKey.isNotEmpty() && paramsDataType.containsKey(locationKey) && paramsDataType[locationKey] != null) {
                        StatisticsUtils.updateWeatherGrid(paramsDataType[locationKey]!!)
                    }
                } else {
                    StatisticsUtils.updateWeatherGrid("4")
                }
                continue
            }

            // returnCity depends only on forceUpdate and language, so repeating it per city gives
            // the same value; the placeId param ends up holding the last located city's placeId.
            if (checkAddDataTypeParamsIfNeed(attendCity)) {
                addGeoHashParamsIfNeed(attendCity)
                attendCityMap[locationKey] = attendCity
                addOperationsParams(attendCity)
                addMd5Params(attendCity)
                addPlaceIdAndReturnCityParams(attendCity)
                if (attendCity.locationCity) {
                    val placeId = attendCity.placeId
                    if (!placeId.isNullOrEmpty()) {
                        StatisticsUtils.updateWeatherGrid("2")
                    }
                }
            } else {
                if (attendCity.locationCity) {
                    val placeId = attendCity.placeId
                    if (!placeId.isNullOrEmpty()) {
                        StatisticsUtils.updateWeatherGrid("1")
                    }
                }
            }
        }

        DebugLog.ds(
            true, TAG,
            "params:$paramsGeoHash;$paramsDataType;$paramsLocationKeys"
        )
    }

    /**
     * 拦截定位地点请求天气，在定位请求间隔时间之内，且地区发生变化的天气请求
     */
    private fun interceptLocationPlaceIdRequestWeather(attendCity: IAttendCity): Boolean {
        // Returns true only on non-exp builds, for a located city, without forceUpdate, when the
        // location SDK flags a place change and fewer than interval seconds have passed. Example:
        // last request at 1,000,000 ms gives 1000 s, now 1,030,000 ms gives 1030 s; with interval
        // 60, 30 < 60, so the city is intercepted.
        if (AppFeature.isExpVersion) {
            return false
        }
        if (!attendCity.locationCity) {
            return false
        }

        if (forceUpdate) {
            //强制更新，直接执行
            return false
        }
        val locationPlaceIdChange =
            LocationSdkUtils.getLocationPlaceIdChange(WeatherApplication.getAppContext())
        DebugLog.d(
            true,
            TAG,
            "checkLocationRequestWeatherInterval, locationPlaceIdChange:" + locationPlaceIdChange
        )
        if (!locationPlaceIdChange) {
            return false
        }
        val requestWeatherInterval =
            LocationSdkUtils.getLocationRequestWeatherInterval(WeatherApplication.getAppContext())
        val lastLocationRequestWeatherTime =
            LocationSdkUtils.getLastLocationRequestWeatherTime(WeatherApplication.getAppContext())
        val lastRequestTime = lastLocationRequestWeatherTime / 1000
        val currentTime = System.currentTimeMillis() / 1000
        DebugLog.d(
            true,
            TAG,
            "checkLocationRequestWeatherInterval, lastRequestTime:$lastRequestTime;currentTime:$currentTime;interval:$requestWeatherInterval"
        )
        // The interval is compared against whole seconds, so it is read as a value in seconds.
        if (currentTime - lastRequestTime < requestWeatherInterval) {
            //该locationCity位于请求间隔之内，拦截该天气请求
            val locationKey = attendCity.locationKey.orEmpty()
            if (paramsLocationKeys.contains(locationKey)) {
                paramsLocationKeys.remove(locationKey)
            }
            if (attendCityMap.containsKey(locationKey)) {
                attendCityMap.remove(locationKey)
            }
            if (paramsDataType.containsKey(locationKey)) {
                paramsDataType.remove(locationKey)
            }
            return true
        }
        return false
    }

    /**
     * 获取attendCityList
     */
    open fun getAttendCityList(paramsLocationKeys: MutableList<String>): MutableList<IAttendCity> {
        // Open so subclasses can supply the cities another way; the default asks the database for
        // the cities matching the given keys.
        return WeatherDatabaseHelper.getInstance().queryCityByLocationKeys(
            paramsLocationKeys
        ).toMutableList()
    }

    private fun requestWeatherInfo(scene: Int = -1) {
        DebugLog.i(TAG, "requestWeatherInfo start")

        // An empty join leaves any earlier locationKey value in params untouched.
        val locationKeys = handlerLocationKey()
        if (locationKeys.isNotEmpty()) {
            params[PARAM_LOCATION_KEY] = locationKeys
        }
        params[PARAM_GEO_HASH] = geoHashParamGenerate()
        params[PARAM_MD5] = md5ParamGenerate()
        // A light request omits dataType, so the server decides which data to return.
        if (!isLightRequest()) {
            //获取需要请求的数据类型参数，精简化请求
            params[PARAM_DATATYPE] = dataTypeParamGenerate()
            DebugLog.d(
                true,
                TAG,
                "full request PARAM_DATATYPE:${params[PARAM_DATATYPE]}"
            )
        }
        params[PARAM_OPERATION_CARD_VER] = "1.1"

        val locationCity = WeatherDatabaseHelper.getInstance().queryLocationCity()
        val startTime = System.currentTimeMillis()
        StatisticsInternetServerUtils.startRequestNetTime.set(startTime)
        // One report per matching key, so a located-city key added twice is reported twice.
        for (locationKey in paramsLocationKeys) {
            if (locationCity != null && locationCity.locationKey == locationKey) {
                //上报本次拉取的定位天气信息数据
                StatisticsInternetServerUtils.reportPushMakeRequest(
                    locationCity,
                    dataTypeParamGenerate(),
                    startTime
                )
            }
        }
        // The tourist flag is sent only for the WEATHERDATA request method on non-exp builds.
        if (!AppFeature.isExpVersion && requestMethod == BusinessConstants.RequestMethodEnum.WEATHERDATA.value) {
            //请求天气携带游客信息
            params[PARAMS_SUPPORT_TOURIST] = true
        }
        startNetWorkRequest(params = params, scene = scene)
    }

    private fun handlerLocationKey(): String {
        // Example: ["a", "b"] becomes "a,b"; an empty list gives "".
        return paramsLocationKeys().joinToString(",") { it }
    }

    /**
     * Example: last language "zh-CN", current "en-US" makes returnCity true; TextUtils.equals
     * treats two nulls as equal, so a missing language on both sides counts as unchanged.
     */
    fun addPlaceIdAndReturnCityParams(attendCity: IAttendCity) {
        if (!AppFeature.isExpVersion && attendCity.locationCity) {
            //上传当前定位地placeId
            val placeId = attendCity.placeId
            if (!placeId.isNullOrEmpty()) {
                params[PARAM_PLACE_ID] = placeId
                DebugLog.d(true, TAG, "addPlaceIdAndReturnCityParams, placeId = $placeId")
            }
        }
        val lastRequestLanguage = getLastRequestLanguage()
        val currentLanguage = params[PARAM_LANGUAGE] as? String
        // 是否需要传递returnCity
        val isLanguageChanged =
            forceUpdate || !TextUtils.equals(lastRequestLanguage, currentLanguage)
        DebugLog.d(
            true,
            TAG,
            "addPlaceIdAndReturnCityParams, forceUpdate = $forceUpdate, lastLanguage = $lastRequestLanguage, currentLanguage = $currentLanguage, isLanguageChanged = $isLanguageChanged"
        )
        this.returnCity = isLanguageChanged
        params[PARAM_RETURN_CITY] = this.returnCity
    }

    /**
     * isFrontDesk is sent only on operation-capable devices; kkua additionally needs a domestic
     * operation device, single-version privacy consent and isFrontDesk true, and falls back to the
     * cached KKUA or "" when none is available now.
     */
    private fun addOperationsParams(attendCity: IAttendCity) {
        //更新前置位置处理
        val updateLocation: String? = WeatherInfoService.updateLocationKey
        val isUpdateFront = !updateLocation.isNullOrEmpty() && attendCity.locationCity
        if (isUpdateFront) {
            val updateLocationKey: String? = WeatherInfoService.updateLocationKey
            DebugLog.d(
                true,
                TAG,
                "update location " + paramsIsFrontDesk + " " + updateLocationKey
            )
            this.paramsIsFrontDesk = true
        }
        if (IndexOperationsManager.isSupportOperationDevice) {
            params[PARAM_IS_FRONT_DESK] = this.paramsIsFrontDesk
            if (IndexOperationsManager.isDomesticOperationDevice) {
                //是运营设备（有前置位置），而且单版本用户隐私同意, isFrontDesk = true 此时才上报
                if (PrivacyStatement.isSinglePrivacyAgreed && this.paramsIsFrontDesk) {
                    val kkua = CustomUserAgentUtils.getKKUA()
                    if (!kkua.isNullOrEmpty()) {
                        params[PARAM_KKUA] = kkua
                        KKUA = kkua
                    } else {
                        params[PARAM_KKUA] = KKUA ?: ""
                    }
                }
            }
        }
        DebugLog.d(
            TAG,
            "addOperationsParams paramsIsFrontDesk =" + this.paramsIsFrontDesk + " " + attendCity.countryCode + " kkua =" + params[PARAM_KKUA]
        )
    }

    /**
     * Entry point: with no keys it reports the check-environment point and calls onFail
     * synchronously, before any coroutine is started.
     */
    fun startRequestWeatherInfo(scene: Int = -1) {
        if (!assertLocationKey()) {
            //闭环点
            UpdateWeatherReportHelper.updateWeatherMark(
                scene,
                UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_CHECK_ENV,
                UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_PARAMS_LOCATION_KEY_EMPTY
            )
            onFail(NetworkResponse.fail(-1, "locationKey params size is zero return ."))
            return
        }

        // handlerParams runs on the IO dispatcher and any exception is logged. Whatever was
        // filled before the failure is kept; when nothing was, the failure is reported instead of
        // success with empty data.
        scope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                handlerParams(scene)
            }.getOrElse {
                DebugLog.e(TAG, "handlerParams error:" + it.message)
                if (attendCityMap.isEmpty()) {
                    onFail(NetworkResponse.fail(-1, "handlerParams error:" + it.message))
                    return@launch
                }
            }
            // Runs before the empty check, with the data types and the pre-interception keys,
            // whether or not a network request follows.
            WeatherNotificationManager.handleExpNotifyWhenCache(
                forceUpdate,
                paramsDataType,
                wantRequestInfoLocationKeys
            )

            // An empty map means every city was intercepted or rejected by
            // checkAddDataTypeParamsIfNeed, so success with empty data is reported instead of a
            // request.
            if (attendCityMap.isEmpty()) {
                DebugLog.d(TAG, "not need update weather, not expired.")
                //闭环点
                UpdateWeatherReportHelper.updateWeatherMark(
                    scene,
                    UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_ADD_PARAMS,
                    UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATER_NOT_EXPIRED
                )
                onSuccess(createEmptyData())
            } else {
                requestWeatherInfo(scene)
            }
        }
    }

    /**
     * Unlike the list overload, this adds the key even when it is empty; neither overload removes
     * duplicates.
     */
    fun addLocationKey(locationKey: String) {
        paramsLocationKeys.add(locationKey)
    }

    fun addLocationKey(keys: List<String>) {
        paramsLocationKeys.addAll(keys.filter { it.isNotEmpty() })
    }

    /**
     * Returning false keeps the city out of attendCityMap and all its params; the default accepts
     * every city that was not intercepted.
     */
    open fun checkAddDataTypeParamsIfNeed(city: IAttendCity): Boolean {
        return true
    }

    /**
     * When true, requestWeatherInfo leaves out the dataType parameter.
     */
    open fun isLightRequest(): Boolean {
        return false
    }

    /**
     * 添加地点的geoHash参数
     */
    private fun addGeoHashParamsIfNeed(attendCity: IAttendCity) {
        DebugLog.ds(
            true,
            TAG,
            "addGeoHashParamsIfNeed city :${attendCity.locationKey};${attendCity.geoHash}"
        )
        // A city gets a geoHash entry only when both its key and its hash are non-empty.
        if (!attendCity.locationKey.isNullOrEmpty() && !attendCity.geoHash.isNullOrEmpty()) {
            paramsGeoHash[attendCity.locationKey!!] = attendCity.geoHash!!
        }
    }

    /**
     * These open hooks return the live maps themselves, so edits by a caller change what is sent.
     */
    open fun geoHashParamGenerate(): MutableMap<String, String> = paramsGeoHash

    open fun dataTypeParamGenerate(): MutableMap<String, String> = paramsDataType

    /**
     * 信息md5参数添加
     */
    open fun addMd5Params(attendCity: IAttendCity) {
        // Skipping md5 means the server has no previous digest to compare against for this city.
        if (forceUpdate) {
            //强制更新，则忽略md5校验
            DebugLog.w(TAG, "forceUpdate, need ignore md5!")
            return
        }
        if (!attendCity.locationKey.isNullOrEmpty()) {
            val md5 = WeatherInfoMd5Helper.getMd5(attendCity.locationKey!!)
            if (!md5.isNullOrEmpty()) {
                DebugLog.ds(
                    true,
                    TAG,
                    "addMd5Params, city:${attendCity.locationCity}, md5:$md5"
                )
                paramsMd5[attendCity.locationKey!!] = md5
            }
        }
    }

    open fun md5ParamGenerate(): MutableMap<String, String> = paramsMd5

    /**
     * Used by assertLocationKey and handlerLocationKey; the per-key reporting loop in
     * requestWeatherInfo reads the field directly instead.
     */
    open fun paramsLocationKeys(): MutableList<String> = paramsLocationKeys

    private fun assertLocationKey(): Boolean {
        if (paramsLocationKeys().isEmpty()) {
            DebugLog.d(TAG, "locationKey params size is zero return")
            return false
        }
        return true
    }

    /**
     * Resets forceUpdate and the six collections, but not params, paramsIsFrontDesk, returnCity or
     * placeId, so a reused instance still carries earlier values such as placeId and kkua.
     */
    open fun clear() {
        forceUpdate = false
        paramsLocationKeys.clear()
        wantRequestInfoLocationKeys.clear()
        paramsDataType.clear()
        paramsGeoHash.clear()
        paramsMd5.clear()
        attendCityMap.clear()
    }

    /**
     * Lists the nine codes counted by WEATHER_DATA_TYPE_SIZE.
     */
    fun getDataTypeList(): List<Int> {
        return mutableListOf(
            WEATHER_DATA_TYPE_ALERT,
            WEATHER_DATA_TYPE_AQ,
            WEATHER_DATA_TYPE_DFW,
            WEATHER_DATA_TYPE_HFW,
            WEATHER_DATA_TYPE_LIFE,
            WEATHER_DATA_TYPE_OBW,
            WEATHER_DATA_TYPE_MINUTELY,
            WEATHER_DATA_TYPE_HOTSPOT,
            WEATHER_DATA_TYPE_TIPS
        )
    }
}
