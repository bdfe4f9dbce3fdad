/*
 * Refreshes weather for a car-side seedling card, either from a position the car supplies or from
 * the device's own background location. Entry starts at a companion carUpdateWeather overload,
 * which stamps the update time and runs fetch on the caller's scope. fetch then picks one of two
 * paths: a geocoding request for the supplied coordinates, or a background location trigger. Each
 * path first passes the shared permission and network gate, and ends by launching
 * WeatherInfoService with a city code on that scope. Every failure posts a weather-not-ready
 * notice through SmartBrainPoster instead of throwing.
 */
package com.oplus.weather.seedlingcard.logic.fetcher

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isAccessFineLocationGranted
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingCarUtils
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.network.base.onFail
import com.oplus.weather.service.network.base.then
import com.oplus.weather.service.network.datasource.LocationDataSource
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarLocationCityWeatherFetchProcess : IDataFetchProcess<CarLocationCityWeatherFetchProcess.Param, Unit> {

    companion object {
        private const val TAG = "CarLocationCityWeatherFetchProcess"
        private const val KEY_CURRENT_LOCATION = "current_location"
        /**
         * Passed to checkAllowNextLogic to choose which location permission it demands: the
         * self-location path needs background ("all the time") location, the coordinate path only
         * foreground location.
         */
        private const val CHECK_FROM_FETCH_SELF_LOCATION_FUN = 1
        private const val CHECK_FROM_FETCH_USE_METIS_INFO_FUN = 2


        /**
         * 车机端发起的天气更新请求，记录更新时间后执行获取流程.
         * 未传入经纬度时使用默认值，走自身定位.
         */
        @JvmStatic
        fun carUpdateWeather(
            context: Context,
            scope: CoroutineScope,
            longitude: Double = -189.0,
            latitude: Double = -99.0,
        ) {
            // With the default arguments latitude is -99.0, so fetch takes the self-location
            // branch; the default longitude of -189.0 alone would not trigger it.
            val param = Param(context, scope, longitude, latitude)
            scope.launch(Dispatchers.IO) {
                DebugLog.d("WeatherProviderQueryImpl", "carUpdateWeather lunch call car fetch.")
                val appContext = WeatherApplication.getAppContext()
                // The timestamp is written before fetch runs, so it records every request,
                // including ones later refused by the permission gate.
                SharedPreferenceManager.putValue(
                    appContext,
                    "last_car_update_weather_time",
                    System.currentTimeMillis(),
                    true
                )
                val process = CarLocationCityWeatherFetchProcess()
                process.fetch(param)
            }
        }

        /**
         * 从bundle中取出当前位置，经纬度保留三位小数后更新天气；没有位置时使用默认值更新
         */
        @JvmStatic
        @SuppressLint("NewApi")
        fun carUpdateWeather(context: Context, scope: CoroutineScope, bundle: Bundle) {
            // A missing location falls back to the default-coordinate overload, which sends the
            // request down the self-location path.
            val location = bundle.getParcelable(KEY_CURRENT_LOCATION, Location::class.java)
            if (location == null) {
                DebugLog.d(TAG, "carUpdateWeather by bundle is empty")
                carUpdateWeather(context, scope)
                return
            }
            // The pair is built as latitude first, so the destructuring order must match; the
            // fallback pair also puts -99.0 first, which makes fetch use self-location.
            val (latitude, longitude) = runCatching {
                val format = DecimalFormat("0.000", DecimalFormatSymbols(Locale.ROOT))
                val lot = format.format(location.latitude).toDouble()
                val lon = format.format(location.longitude).toDouble()
                lot to lon
            }.getOrElse {
                DebugLog.e(TAG, "carUpdateWeather format err", it)
                -99.0 to -189.0
            }

            // String.format here uses the default locale and only feeds the log message, so its
            // separator never reaches the coordinates.
            val dbgLotLng = String.format(" %.3f, %.3f", latitude, longitude)
            DebugLog.ds(TAG, "carUpdateWeather by bundle $dbgLotLng")
            carUpdateWeather(context, scope, longitude, latitude)
        }
    }

    /**
     * Carries the caller's scope so that the final weather request outlives fetch's own
     * withContext block.
     */
    data class Param(
        val context: Context,
        val scope: CoroutineScope,
        val longitude: Double,
        val latitude: Double
    )

    /**
     * -99为没有值的标识
     */
    override suspend fun fetch(param: Param) = withContext(Dispatchers.IO) {
        /**
         * -99.0 in either coordinate marks "no position supplied". The flag saved below records
         * which path served this request.
         */
        if (param.latitude != -99.0 && param.longitude != -99.0) {
            // 保存以经纬度为定位发起的标识
            SharedPreferenceManager.putValue(param.context, "car_update_with_current_location", true, true)
            fetchUseMetisInfo(param)
        } else {
            SharedPreferenceManager.putValue(param.context, "car_update_with_current_location", false, true)
            // 默认获取方式（走原生的定位功能）
            fetchSelfLocation(param)
        }
    }

    /** 使用自身定位获取城市，定位成功则获取该城市天气，定位失败则发送数据未就绪通知
     * */
    suspend fun fetchSelfLocation(param: Param) {
        DebugLog.d(TAG, "fetchSelfLocation")
        // checkAllowNextLogic has already posted the not-ready notice when it returns false, so
        // this method only returns.
        if (!checkAllowNextLogic(
                param.context,
                CHECK_FROM_FETCH_SELF_LOCATION_FUN
            )
        ) {
            return
        }
        DebugLog.d(TAG, "all permission allow,call location.")
        // The success callback receives a city code and may receive null; it is replaced with an
        // empty string before the weather request.
        LocationServiceHelper.triggerCarBackgroundLocation(param.context, { // 获取成功
            DebugLog.d(TAG, "location success,call car city weather info scope : ${param.scope}.")
            StatisticsSeedlingCarUtils.statisticsLocationEvent("location success,current code $it next get city weather.")
            // The weather request runs on the caller's scope rather than being awaited, so
            // fetchSelfLocation can return before the weather data arrives.
            param.scope.launch(Dispatchers.IO) {
                WeatherInfoService().getCarSeedlingCardWeatherInfo(it.orEmpty())
            }
        }) {
            // 获取失败
            val err = "location error code: $it,post not ready intent."
            DebugLog.d(TAG, err)
            StatisticsSeedlingCarUtils.statisticsLocationEvent("location error code: $it")
            StatisticsSeedlingCarUtils.statisticsPostMetisIntentEvent(err)
            SmartBrainPoster.postWeatherDataNotReady()
        }
    }

    /** 基于传入的经纬度获取定位城市，再获取该城市的天气
     *
     * */
    suspend fun fetchUseMetisInfo(param: Param) {
        // Shared by the empty-result branch and the request-failure branch, so both report the
        // same way and post the same not-ready notice.
        val notReadyBlock = { err: String ->
            // 拉取失败
            val msg = "location data request error,post not ready intent err msg ${err}."
            DebugLog.d(TAG, msg)
            StatisticsSeedlingCarUtils.statisticsPostMetisIntentEvent(msg)
            SmartBrainPoster.postWeatherDataNotReady()
        }
        DebugLog.d(TAG, "fetchUseMetisInfo")
        if (!checkAllowNextLogic(
                param.context,
                CHECK_FROM_FETCH_USE_METIS_INFO_FUN
            )
        ) {
            return
        }
        DebugLog.d(TAG, "all permission allow,request location city info.")
        val lcSource = LocationDataSource()
        // then and onFail only register handlers; the request starts with the getLocationCityInfo
        // call at the end of the method, so the handlers must be attached before it.
        lcSource.then {
                val logicService = AttendCityService()
                val logicCity = withContext(Dispatchers.IO) {
                    // The resolved city is stored as the attended location city first, and then
                    // read back. The weather request therefore uses the code kept in the database,
                    // not the raw response.
                    logicService.addAttendCity(it, 0, true, true)
                    logicService.getLocationCity()
                }
                val cityCode = logicCity?.locationKey
                // A city row without a locationKey counts as a failure just like a missing row,
                // because the weather request needs the code.
                if (logicCity == null || cityCode == null) {
                    // 拉取失败
                    notReadyBlock.invoke("locationCity or locationKey is empty")
                } else {
                    // 成功拉取后获取天气
                    param.scope.launch(Dispatchers.IO) {
                        WeatherInfoService().getCarSeedlingCardWeatherInfo(cityCode)
                    }
                }
            }.onFail {
                notReadyBlock.invoke("request error ${it.errorMessage ?: ""}")
            }
        // Scene 10000 is LocationDataScene.SCENE_LOCATION_SEEDLING_CARD.
        lcSource.getLocationCityInfo(param.longitude, param.latitude, scene = 10000)
    }

    // 需同意隐私、存在定位城市、有网络且定位可用才继续
    private fun checkAllowNextLogic(context: Context, checkFrom: Int): Boolean {
        // All five conditions are read before deciding, so the log and statistics line always
        // carries the full state, even when an earlier one already fails.
        val isPrivacyAgreed = ObjectConstructInjector.isPrivacyAgreed()
        val isSinglePrivacyAgreed = ObjectConstructInjector.isSinglePrivacyAgreed()
        val isNetworkAvailable = NetworkUtil.isNetworkAvailable()
        var isAllowLocation = false
        // A checkFrom value other than the two constants leaves isAllowLocation false, which
        // refuses the request.
        if (checkFrom == CHECK_FROM_FETCH_SELF_LOCATION_FUN) {
            isAllowLocation = processLocationEnable(context, true)
        } else if (checkFrom == CHECK_FROM_FETCH_USE_METIS_INFO_FUN) {
            isAllowLocation = processLocationEnable(context)
        }
        // Besides needing a fresh location, both paths also require a location city to be stored
        // already.
        val isExitsLctCity =
            WeatherDatabaseHelper.getInstance().getLocationCity(true) != null
        val reason =
            "fetch privacyAgreed $isPrivacyAgreed singleAgreed $isSinglePrivacyAgreed exitsLctCity $isExitsLctCity network $isNetworkAvailable isAllowLocation $isAllowLocation checkFrom $checkFrom"
        val allow =
            isPrivacyAgreed && isSinglePrivacyAgreed && isExitsLctCity && isNetworkAvailable && isAllowLocation
        DebugLog.d(TAG, reason)
        // The refusal is reported here once, so the two fetch paths never post it themselves for
        // this case.
        if (!allow) {
            val err = "checkAllowNextLogic checkFrom $checkFrom not allow next ,post not ready intent."
            DebugLog.d(TAG, err)
            StatisticsSeedlingCarUtils.statisticsMetisCallEvent(reason)
            StatisticsSeedlingCarUtils.statisticsPostMetisIntentEvent(err)
            SmartBrainPoster.postWeatherDataNotReady()
        }
        return allow
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun processLocationEnable(
        context: Context,
        checkBackgroundLocation: Boolean = false
    ): Boolean {
        // In the background branch, the grant is also reported to StatisticsUtils on every
        // successful check.
        val isGranted = if (checkBackgroundLocation) {
            val isAllTimesLocation = ObjectConstructInjector.isBackgroundLocationGranted(context)
            DebugLog.d(TAG, "processLocationEnable isGranted Background Location $isAllTimesLocation")
            if(isAllTimesLocation) {
                StatisticsUtils.sendLocationAllTheTime()
            }
            isAllTimesLocation
        } else {
            // Either fine or the general location permission satisfies the foreground check.
            val isForegroundLocation = context.isAccessFineLocationGranted() || context.isLocationGranted()
            DebugLog.d(TAG, "processLocationEnable isGranted Location $isForegroundLocation")
            isForegroundLocation
        }
        // The permission result alone is not enough: system location must also be enabled and
        // available. For example, a granted permission with location switched off still returns
        // false.
        val isLcEnable = ObjectConstructInjector.isLocationEnable(
            context
        ) && ObjectConstructInjector.isLocationAvailable(context) && isGranted
        return isLcEnable
    }
}
