/*
 * Resolves a destination location passed in a Bundle to a weather city and reports the outcome
 * through SmartBrainPoster.postWeatherDestinationState as status 0, 1 or 2. The companion entry
 * point checks privacy consent and the coordinates on an IO coroutine, then packs them into a
 * Param and calls fetch on an instance from ObjectConstructInjector. fetch checks the network,
 * then fetchDestinationCityInfo either answers from stored destination data or asks
 * LocationDataSource for the city. A city found that way is saved as an attended city and in SP
 * before its weather is requested. Status 1 is posted where a retry is wanted; status 2 is posted
 * where the code's own comment says no retry is needed.
 */
package com.oplus.weather.seedlingcard.logic.fetcher

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.seedlingcard.bean.DestinationInfoBean
import com.oplus.weather.seedlingcard.utils.DestinationCityStorageManager
import com.oplus.weather.seedlingcard.utils.SeedlingDestinationUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.base.onFail
import com.oplus.weather.service.network.base.then
import com.oplus.weather.service.network.datasource.LocationDataSource
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 目的地城市状态获取流程
 *  */
class DestinationCityStateFetchProcess : IDataFetchProcess<DestinationCityStateFetchProcess.Param, Unit> {

    /**
     * Bundle keys shared by the entry point; the same indId read here is echoed back in every
     * status this flow posts.
     */
    companion object {
        private const val TAG = "DestinationCityStateFetchProcess"

        // ind id bundle key
        private const val SMART_IND_ID_KEY = "ind_id"

        // 经纬度bundle key
        private const val DESTINATION_LAT_LON_KEY = "latlon"

        /**
         * 目的地城市时刻获取 先调用位置接口再天气接口
         */
        @SuppressLint("Range")
        @JvmStatic
        fun destinationCityState(context: Context, scope: CoroutineScope, bundle: Bundle) {
            // The function returns at once; parsing, checks and the suspend fetch all run in a
            // coroutine on the caller's scope with the IO dispatcher.
            scope.launch(Dispatchers.IO) {
                val indId = bundle.getString(SMART_IND_ID_KEY)
                // Without privacy consent the flow posts status 2 and stops before the bundle's
                // location is read.
                if (!ObjectConstructInjector.isPrivacyAgreed()) {
                    SmartBrainPoster.postWeatherDestinationState(
                        context,
                        2,
                        indId
                    )
                    DebugLog.d(TAG, "destinationCityState() isPrivacyAgreed  is false")
                    return@launch
                }

                // Both start values lie outside real coordinate ranges (latitude ±90, longitude
                // ±180) and are kept only when reading the Location throws.
                var latitude: Double = -99.0
                var longitude: Double = -189.0
                try {
                    // 从bundle中读取经纬度
                    val location: Location? = bundle.getParcelable(DESTINATION_LAT_LON_KEY)
                    // A missing key or a null parcelable ends the flow with status 2, without
                    // reaching the legality check.
                    if (location != null) {
                        latitude = location.latitude
                        longitude = location.longitude
                    } else {
                        DebugLog.d(TAG, "destinationCityState() by bundle is empty")
                        SmartBrainPoster.postWeatherDestinationState(
                            context,
                            2,
                            indId
                        )
                        return@launch
                    }
                } catch (e: Throwable) {
                    // On an exception the flow does not return; it resets the out-of-range values
                    // and continues to the legality check below.
                    latitude = -99.0
                    longitude = -189.0
                    DebugLog.e(TAG, "destinationCityState()  format err", e)
                }
                DebugLog.ds(
                    TAG,
                    "destinationCityState() by bundle  latitude =$latitude, longitude =$longitude"
                )
                // Coordinates that fail the legality check get status 2; otherwise a Param is
                // built whose scope is later used to launch the location callbacks.
                if (!SeedlingDestinationUtils.checkLatitudeLongitudeLegality(latitude, longitude)) {
                    SmartBrainPoster.postWeatherDestinationState(
                        context,
                        2,
                        indId
                    )
                } else {
                    val param = Param(context, scope, longitude, latitude, indId)
                    DebugLog.d(TAG, "destinationCityStateFetch() ${Thread.currentThread()}")
                    ObjectConstructInjector.createDestinationCityStateFetchProcess().fetch(param)
                }
            }
        }
    }

    /**
     * Entry for the fetch stage; posts status 1 and stops when no network is available, otherwise
     * delegates to fetchDestinationCityInfo.
     */
    override suspend fun fetch(param: Param) {
        // 检查网络连接，没有网络时通知重试
        if (!NetworkUtil.isNetworkAvailable()) {
            DebugLog.d(
                TAG,
                "fetch() network is unavailable. send smart fail retry info"
            )
            SmartBrainPoster.postWeatherDestinationState(
                param.context,
                1,
                param.indId
            )
            return
        }
        fetchDestinationCityInfo(param)
    }

    /**
     * Both services are created lazily on first use, so an instance that stops at the network
     * check never constructs them.
     */
    private val weatherDataService: WeatherInfoService by lazy {
        ObjectConstructInjector.constructWeatherInfoService()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val attendCityService: AttendCityService by lazy {
        AttendCityService()
    }

    /**
     * Tries the stored destination first and only falls back to a location request when no
     * matching city row is found.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    suspend fun fetchDestinationCityInfo(param: Param) {
        val longitude = param.longitude
        val latitude = param.latitude
        val context = param.context
        DebugLog.ds(
            TAG, "fetchDestinationCity() longitude =$longitude" +
                " latitude=$latitude"
        )

        // 数据库已经有该经纬度对应城市时，直接返回成功
        if (SeedlingDestinationUtils.checkOtherCityInfoExits(context, latitude, longitude)) {
            // The stored destination is looked up by a key derived from latitude and longitude; a
            // null entry gives a null locationKey, and the city query result decides whether the
            // cache is used.
            val destinationInfo = DestinationCityStorageManager.getInstance(context)
                .getDestinationInfo(DestinationInfoBean.getDestinationKey(latitude, longitude))
            val locationKey = destinationInfo?.locationKey
            val city = ObjectConstructInjector.constructWeatherDatabaseHelper().queryCityByLocationKey(locationKey)
            DebugLog.ds(
                TAG,
                "fetchDestinationCity() cache exits  $locationKey  ${city != null}"
            )
            // Status 0 is posted only when the database holds the city; otherwise the code falls
            // through to the location request even though checkOtherCityInfoExits returned true.
            if (city != null) {
                SmartBrainPoster.postWeatherDestinationState(
                    param.context,
                    0,
                    param.indId
                )
                return
            }
        }
        // A new LocationDataSource is bound to param.scope; the success and failure handlers are
        // attached first, and getLocationCityInfo then starts the request.
        val locationDataSource = LocationDataSource(param.scope)
        locationDataSource.then<CityInfoBean, LocationDataSource> {
            // The handler runs the suspend save and weather calls in a new IO coroutine on
            // param.scope.
            param.scope.launch(Dispatchers.IO) {
                DebugLog.ds(
                    TAG, "fetchDestinationCity() " +
                        "locationDataSource success ${it.cityName} ${it.locationKey}"
                )
                val locationKey = it.locationKey
                // The city is saved before its weather is requested; a result without a
                // locationKey posts status 1.
                if (locationKey != null) {
                    saveDestinationCityInfo(context, it, latitude, longitude)
                    fetchDestinationCityWeatherInfo(context, locationKey, param.indId)
                } else {
                    SmartBrainPoster.postWeatherDestinationState(
                        param.context,
                        1,
                        param.indId
                    )
                }
            }
        }.onFail {
            param.scope.launch(Dispatchers.IO) {
                DebugLog.ds(
                    TAG,
                    "fetchDestinationCity() fail errorCode =${it.errorCode}"
                )
                // The error code picks the status: for example 204 posts 2, while any other code
                // such as 500 posts 1.
                SmartBrainPoster.postWeatherDestinationState(
                    param.context,
                    if (it.errorCode == 204) {
                        // 204时不需要重试
                        2
                    } else {
                        1
                    },
                    param.indId
                )
            }
        }
        locationDataSource.getLocationCityInfo(
            longitude,
            latitude,
            0,
            10010
        )
    }

    /**
     * Requests seedling card weather for the resolved locationKey; the success callback posts
     * status 0 and the error callback posts status 1, both with the caller's indId.
     */
    suspend fun fetchDestinationCityWeatherInfo(context: Context, locationKey: String, indId: String?) {
        weatherDataService.getSeedlingCardWeatherInfo(locationKey, false, {
            DebugLog.ds(
                TAG,
                "fetchDestinationCityInfo() getSeedlingCardWeatherInfo success " +
                    "${it.cityName} $locationKey"
            )
            SmartBrainPoster.postWeatherDestinationState(
                context,
                0,
                indId
            )
        }, { errorResponse ->
            DebugLog.ds(
                TAG,
                "fetchDestinationCityInfo() getSeedlingCardWeatherInfo " +
                    "fail cityCode= $locationKey ${errorResponse.errorCode}"
            )
            SmartBrainPoster.postWeatherDestinationState(
                context,
                1,
                indId
            )
        })
    }

    /**
     * Persists a resolved destination: with a null locationKey it only logs; otherwise it adds the
     * city through attendCityService, then stores latitude, longitude, locationKey and the current
     * time via saveDestinationCityInfoSP.
     */
    @VisibleForTesting
    suspend fun saveDestinationCityInfo(
        context: Context,
        cityInfo: CityInfoBean,
        latitude: Double,
        longitude: Double
    ) {
        val locationKey = cityInfo.locationKey
        if (locationKey == null) {
            DebugLog.d(
                TAG,
                "saveDestinationCityInfo() fail！ reason locationKey null"
            )
        } else {
            attendCityService.addAttendCity(cityInfo, 3, false)
            // 保存 目的城市信息 到sp里
            SeedlingDestinationUtils.saveDestinationCityInfoSP(
                context,
                latitude,
                longitude,
                locationKey,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Carries one request through the flow; indId defaults to null and is passed unchanged to
     * every status post.
     */
    data class Param(
        val context: Context,
        val scope: CoroutineScope,
        val longitude: Double,
        val latitude: Double,
        val indId: String? = null
    )
}
