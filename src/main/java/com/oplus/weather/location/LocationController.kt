/*
 * Carries one location request from the environment checks to a resolved city.
 * startLocationWithTimeOut stores the caller's options, may start a passive client, runs
 * canLocation, and then starts the active client on its own HandlerThread with a timeout posted to
 * that same handler. Both clients report back through onLocationResult. That method clears the
 * retry counters and the timeout on success or failure, restarts the request on step 11 until the
 * retry limit is passed, and on success hands the coordinates to getLocationCityFromNet. That
 * lookup calibrates the coordinates and skips the network when they match originalLocationCity
 * within 24 hours; otherwise handleLocation fetches the city on an IO coroutine. The isLocating
 * flag is set before an active request starts and is cleared when the request fails, is skipped or
 * its city lookup ends; stored timestamps limit how often location and network requests run.
 */
package com.oplus.weather.location

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.VisibleForTesting
import com.oplus.weather.location.bean.LocationInfo
import com.oplus.weather.location.bean.OriginalLocationCity
import com.oplus.weather.location.calibration.AreaSource
import com.oplus.weather.location.calibration.CalibrationDistanceManager
import com.oplus.weather.location.calibration.CalibrationUtils
import com.oplus.weather.location.core.AbsLocalLocation
import com.oplus.weather.location.core.LocationFactory
import com.oplus.weather.location.network.ICityNetSource
import com.oplus.weather.location.utils.LatLonEncryptionUtils
import com.oplus.weather.location.utils.LocationSdkLog
import com.oplus.weather.location.utils.LocationSdkUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Both the active and the passive clients created here are given this object as their callback, so
 * all their reports arrive in onLocationResult. CityInfoResult is the city type that cityNetSource
 * returns and that locationSdkCallback receives.
 */
class LocationController<out CityInfoResult : Any>(val context: Context) : AbsLocalLocation.LocationResultCallbackInner {

    @Volatile
    var isLocating = false
    /**
     * Bound to locationThread's looper, and null after stopAndClear until
     * initHandlerAndCreateLocation runs again.
     */
    private var locationHandler: Handler? = null
    private var locationThread: HandlerThread? = null
    /**
     * A single instance is reused so that startTimeOutCheck and the result branches can remove the
     * pending timeout before posting a new one.
     */
    private var timeoutRunnable = TimeoutRunnable()
    private var timeoutRetryCount = 1
    /**
     * Starts at 1 and counts step-11 retries. A value above 1 also lets canLocation pass its
     * re-entry guard while a retry is in progress.
     */
    private var locationFailRetryCount = 1
    /**
     * SupervisorJob keeps one failed lookup from cancelling the others. stopPassiveLocation
     * cancels this scope, and handleLocation replaces it when it is no longer active.
     */
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob())
    /**
     * Set by initHandlerAndCreateLocation from the enabled providers. It keeps its previous value,
     * 0 at first, when neither provider is enabled.
     */
    private var locationTimeout = 0L
    private var forceLocation = false
    /**
     * Overwritten on each startLocationWithTimeOut call and compared against new fixes by
     * isSameLocationCity.
     */
    private var originalLocationCity: OriginalLocationCity = OriginalLocationCity()
    /**
     * When false, a successful fix ends the request without a city lookup.
     */
    private var needCityFromNet: Boolean = true
    private var locationClient: AbsLocalLocation? = null
    private var locationSdkCallback: LocationSdkCallback<CityInfoResult>? = null
    private var passiveLocationClient: AbsLocalLocation? = null
    private var passiveLocationHandler: Handler? = null
    private var passiveLocationThread: HandlerThread? = null
    /**
     * Set when a passive client is created and cleared only by stopPassiveLocation, so
     * canPassiveLocation refuses a second start until then.
     */
    private var isStartPassiveLocation = false
    /**
     * Set on each start and used by handleLocation to fetch the city for a set of coordinates.
     */
    private var cityNetSource: ICityNetSource<CityInfoResult>? = null

    companion object {
        private const val TAG = "LocationController"
        private const val WORK_THREAD_NAME = "LocationThread"
        private const val LOCATION_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"
        private val LOCATION_TIME_FORMATTER: DateTimeFormatter =
            DateTimeFormatter.ofPattern(LOCATION_TIME_PATTERN, Locale.getDefault())

        private const val PASSIVE_WORK_THREAD_NAME = "PassiveLocationThread"

        /**
         * Used whenever the GPS provider is enabled, whether or not the network provider is also
         * enabled.
         */
        private const val GPS_LOCATION_TIMEOUT = 60 * 1000L
        /**
         * Used only when the network provider is enabled and GPS is not.
         */
        private const val NETWORK_LOCATION_TIMEOUT = 30 * 1000L
        /**
         * 600,000 ms. After a failure, a cached fix older than this is not used as a fallback.
         */
        private const val FALLBACK_LAST_LOCATION_MAX_INTERVAL_MS = 10 * 60 * 1000L

        private const val MAX_TIMEOUT_RETRY_COUNT = 3
        /**
         * A step-11 failure is retried while locationFailRetryCount is 1 to 3, so at most three
         * restarts happen before the final failure is reported.
         */
        private const val MAX_LOCATION_FAIL_RETRY_COUNT = 3

        /**
         * Compares the time since the last successful fix with the stored interval setting.
         * Example: with an interval of 1,800,000 ms, a last fix 1,200,000 ms ago returns false,
         * and one 2,000,000 ms ago returns true. A forced request always passes.
         */
        fun checkLocationInterval(context: Context, forceLocation: Boolean): Boolean {
            if (forceLocation) {
                LocationSdkLog.d(TAG, "checkLocationInterval, forceLocation return true")
                return true
            }
            // 获取当前想要获取定位时的系统时间
            val currentTime = System.currentTimeMillis()
            // 读取上一次获取定位时的系统时间
            val lastTime = LocationSdkUtils.getLastLocationTime(context)
            // 系统时间偏差值(当前想要获取定位时的系统时间 - 上一次获取定位时的系统时间)
            val timeInterval = currentTime - lastTime
            // 读取定位时间间隔
            val locationInterval = LocationSdkUtils.getLocationInterval(context)
            LocationSdkLog.d(
                TAG,
                "currentTime:$currentTime, lastLocationTime:$lastTime, locationIntervalSetting:$locationInterval"
            )
            // 时间差为负数时(如系统时间被修改),允许定位
            if (timeInterval < 0) {
                // A negative difference means the clock moved back past the stored time, so the
                // interval cannot be judged and the request is allowed.
                LocationSdkLog.d(TAG, "locationInterval error $timeInterval , allow location.")
                return true
            }
            // 按照定位时间间隔与差值(当前想要获取定位时的系统时间 - 上一次获取定位时的系统时间)进行比较
            return timeInterval >= locationInterval
        }
    }

    /**
     * The worker thread and a client are created as soon as the controller is built, so
     * locationHandler is non-null before the first start.
     */
    init {
        LocationSdkLog.d(TAG, "LocationController init")
        initHandlerAndCreateLocation()
    }


    /**
     * Formats an epoch time in the system zone with the fixed pattern; it is used only in log
     * messages.
     */
    private fun getCurrentSystemDateTimeString(epochMillis: Long): String {
        return Instant.ofEpochMilli(epochMillis)
            .atZone(ZoneId.systemDefault())
            .format(LOCATION_TIME_FORMATTER)
    }

    /**
     * Makes sure the worker thread and handler exist, picks the location source and its timeout
     * from the enabled providers, and then creates a new client on every call, replacing the
     * previous one.
     */
    private fun initHandlerAndCreateLocation() {
        var locationSource = LocationFactory.LocationSource.Other
        // The current handler is kept while the worker thread is alive. After stopAndClear the
        // thread is null, so a new thread is started and a new handler is built on its looper.
        // Either way the handler is non-null afterwards, which is what the later non-null
        // assertion relies on.
        locationHandler = locationThread?.takeIf { it.isAlive }?.let {
            locationHandler
        } ?: HandlerThread(WORK_THREAD_NAME).run {
            locationThread = this
            start()
            Handler(looper)
        }
        // The network provider takes priority as the source, and its timeout is 60 s if GPS is
        // also on, otherwise 30 s. GPS alone gives the GPS source with 60 s. With neither provider
        // the source stays Other and the timeout is unchanged.
        if (LocationSdkUtils.isLocationNetworkProviderEnable(context)) {
            LocationSdkLog.d(TAG, "LocationNetworkProviderEnable, locationSource is network")
            locationSource = LocationFactory.LocationSource.SystemNet
            locationTimeout =
                if (LocationSdkUtils.isLocationGpsProviderEnable(context)) GPS_LOCATION_TIMEOUT else NETWORK_LOCATION_TIMEOUT
        } else if (LocationSdkUtils.isLocationGpsProviderEnable(context)) {
            LocationSdkLog.d(TAG, "LocationGpsProviderEnable, locationSource is gps")
            locationSource = LocationFactory.LocationSource.SystemGps
            locationTimeout = GPS_LOCATION_TIMEOUT
        } else {
            LocationSdkLog.d(TAG, "LocationNetworkProvider and LocationGpsProvider not enabled, locationSource is nothing")
        }

        // 创建本地定位客户端对象
        locationClient = LocationFactory(context, locationHandler!!, this).createLocation(locationSource)
    }

    /**
     * 启动被动定位
     */
    private fun startPassiveLocation(scene: Int) {
        // Called before the active checks in startLocationWithTimeOut, so a passive client can
        // start even when canLocation later refuses the active request.
        LocationSdkLog.w(TAG, "start isStartPassiveLocation $isStartPassiveLocation")
        if (!canPassiveLocation(scene)) {
            LocationSdkLog.w(TAG, "not have permission not canPassiveLocation")
            return
        }
        // Follows the same reuse rule as the active thread. If the new thread yields no looper,
        // the handler stays null and no passive client is created.
        passiveLocationHandler = passiveLocationThread?.takeIf { it.isAlive }?.let {
            passiveLocationHandler
        } ?: HandlerThread(PASSIVE_WORK_THREAD_NAME).run {
            passiveLocationThread = this
            start()
            looper?.let { Handler(it) }
        }
        // The started flag is set only when a handler exists, so a missing handler leaves passive
        // location free to start on a later call.
        passiveLocationClient = passiveLocationHandler?.let {
            isStartPassiveLocation = true
            LocationSdkLog.w(TAG, "startPassiveLocation")
            LocationFactory(context, it, this).createLocation(LocationFactory.LocationSource.Passive)
        }
        passiveLocationClient?.startLocalLocation(scene)
    }

    /**
     * 是否能被动定位
     */
    private fun canPassiveLocation(scene: Int): Boolean {
        // A missing permission or a disabled location service is reported as step 9 through
        // onLocationResult, with the scene paired with -1. That runs the full failure branch,
        // which clears the timeout and counters and notifies the callback.
        val isLocationPermissionGranted = LocationSdkUtils.isLocationPermissionGranted(context)
        LocationSdkLog.w(TAG, "isLocationPermissionGranted:$isLocationPermissionGranted")
        if (!isLocationPermissionGranted) {
            onLocationResult(
                9,
                "location permission unavailable",
                sceneAndLocationSource = Pair(scene, -1)
            )
            return false
        }
        val isPassiveLocationServiceEnable = LocationSdkUtils.isLocationServiceEnable(context)
        LocationSdkLog.w(TAG, "isPassiveLocationServiceEnable:$isPassiveLocationServiceEnable")
        if (!isPassiveLocationServiceEnable) {
            onLocationResult(
                9,
                "location service unavailable",
                sceneAndLocationSource = Pair(scene, -1)
            )
            return false
        }
        LocationSdkLog.w(TAG, "isStartPassiveLocation $isStartPassiveLocation")
        // This line is reached only with permission and service both available, so the result
        // comes down to whether a passive client is already running.
        return !isStartPassiveLocation && isLocationPermissionGranted && isPassiveLocationServiceEnable
    }

    /**
     * The checks run in a fixed order: re-entry, location service, providers, permission, network,
     * interval. The first check that fails reports through onLocationResult and returns false, and
     * the later checks do not run. Step-9 reports go through the failure branch, while step-4
     * reports are only forwarded to the callback.
     */
    @VisibleForTesting
    fun canLocation(forceLocation: Boolean): Boolean {
        //开始检查定位环境
        onLocationResult(
            4,
            "check location environment start"
        )
        // Only a fresh request is blocked while one is running. Retries from the step-11 branch
        // arrive with locationFailRetryCount at 2, 3 or 4 and pass this guard.
        LocationSdkLog.d(TAG, "isLocating:$isLocating")
        // 是否正在获取定位数据标志,若获取定位的时候重入此方法,直接return
        if (isLocating && locationFailRetryCount == 1) {
            LocationSdkLog.w(TAG, "current is Locating, return!")
            onLocationResult(
                4,
                "current is locating, ignore this"
            )
            return false
        }

        // 当前定位服务是否可用
        val isLocationServiceEnable = LocationSdkUtils.isLocationServiceEnable(context)
        LocationSdkLog.w(TAG, "isLocationServiceEnable:$isLocationServiceEnable")
        if (!isLocationServiceEnable) {
            //当前定位服务未开启
            onLocationResult(
                9,
                "location service unavailable"
            )
            return false
        }

        // 当前 Location GPS或网络定位 供应商是否可用
        val isLocationProviderEnable =
            if (LocationSdkUtils.isLocationNetworkProviderEnable(context)) {
                LocationSdkLog.d(TAG, "isLocationNetworkProviderEnable:true")
                true
            } else {
                // This branch runs only when the network provider is off. GPS alone continues
                // after a step-4 notice; with neither provider a step-9 failure is reported and
                // the method returns false.
                val isLocationGpsProviderEnable = LocationSdkUtils.isLocationGpsProviderEnable(context)
                if (isLocationGpsProviderEnable) {
                    LocationSdkLog.w(TAG, "isLocationNetworkProviderEnable:false, isLocationGpsProviderEnable:true")
                    // 网络定位供应商不可用但gps供应商可用时,回调提示后继续检查
                    onLocationResult(
                        4,
                        "location net provider unavailable"
                    )
                } else {
                    LocationSdkLog.w(TAG, "isLocationNetworkProviderEnable:false, isLocationGpsProviderEnable:false")
                    onLocationResult(
                        9,
                        "location gps provider unavailable"
                    )
                }
                LocationSdkLog.w(TAG, "isLocationProviderEnable:$isLocationGpsProviderEnable")
                if (!isLocationGpsProviderEnable) {
                    return false
                }
                isLocationGpsProviderEnable
            }

        // 是否拥有定位权限
        val isLocationPermissionGranted = LocationSdkUtils.isLocationPermissionGranted(context)
        LocationSdkLog.w(TAG, "isLocationPermissionGranted:$isLocationPermissionGranted")
        if (!isLocationPermissionGranted) {
            //用户拒绝了获取定位的权限
            onLocationResult(
                9,
                "location permission unavailable"
            )
            return false
        }

        // 当前网络是否可用
        val isNetAvailable = LocationSdkUtils.isNetAvailable(context)
        LocationSdkLog.w(TAG, "isNetAvailable:$isNetAvailable")
        if (!isNetAvailable) {
            //当前网络不可用
            onLocationResult(
                9,
                "network unavailable"
            )
            return false
        }

        // 是否符合定位时间间隔
        val isMeetLocationInterval = checkLocationInterval(context, forceLocation)
        // The interval check runs last, so a request held back only by the interval gets a step-4
        // notice rather than a failure.
        LocationSdkLog.w(TAG, "meetLocationInterval:$isMeetLocationInterval")
        if (!isMeetLocationInterval) {
            //当前定位时间未到达设置的时间间隔
            onLocationResult(
                4,
                "location interval no meet"
            )
            return false
        }

        // Every earlier check returns on false, so this expression is true whenever it is reached.
        return isLocationServiceEnable && isLocationProviderEnable && isNetAvailable && isLocationPermissionGranted && isMeetLocationInterval
    }

    /**
     * Restarts a request with new options and is also how retries restart. givenLocation is read
     * as (latitude, longitude). It skips the passive start, the checks, isLocating and the
     * timeout, and goes straight to the city lookup with the passive flag false.
     */
    fun startLocationWithTimeOut(
        originalLocationCity: OriginalLocationCity,
        forceLocation: Boolean,
        needCityFromNet: Boolean,
        cityNetSource: ICityNetSource<*>?,
        locationSdkCallback: LocationSdkCallback<*>?,
        scene: Int = -1,
        givenLocation: Pair<Number, Number>? = null
    ) {
        LocationSdkLog.i(TAG, "startLocationWithTimeOut, forceLocation:$forceLocation, needCityFromNet:$needCityFromNet")
        this.originalLocationCity = originalLocationCity
        this.needCityFromNet = needCityFromNet
        this.forceLocation = forceLocation
        this.cityNetSource = cityNetSource as ICityNetSource<CityInfoResult>?
        this.locationSdkCallback = locationSdkCallback as LocationSdkCallback<CityInfoResult>?
        if (givenLocation != null) {
            getLocationCityFromNet(
                longitude = givenLocation.second.toDouble(),
                latitude = givenLocation.first.toDouble(),
                false,
                Pair(scene,-1)
            )
            return
        }

        // The passive start is attempted on every call, including retries, but canPassiveLocation
        // refuses it while a passive client is running.
        startPassiveLocation(scene)
        // 判断是否满足定位条件
        if (!canLocation(forceLocation)) {
            LocationSdkLog.w(TAG, "location condition not met, return!")
            return
        }
        // isLocating is set before the client starts so that a concurrent call hits the re-entry
        // guard. The handler is rebuilt and the timeout posted before startLocalLocation, so a
        // client that never answers is still stopped by the timeout.
        isLocating = true
        initHandlerAndCreateLocation()
        startTimeOutCheck()
        //启动定位
        locationClient?.startLocalLocation(scene)
    }


    /**
     * Removes the pending timeout before quitting the thread, and nulls the thread and handler so
     * the next initHandlerAndCreateLocation starts a fresh thread. It does not cancel a city
     * lookup that is already running on scope.
     */
    fun stopAndClear() {
        LocationSdkLog.i(TAG, "stopAndClear")
        isLocating = false
        locationClient?.stopLocalLocation()
        locationHandler?.removeCallbacks(timeoutRunnable)
        locationThread?.quitSafely()
        locationThread = null
        locationHandler = null
    }


    /**
     * 停止被动定位
     */
    fun stopPassiveLocation() {
        // Besides stopping the passive client, this cancels scope, which also stops any city
        // lookup in progress, including one started by the active request.
        LocationSdkLog.w(TAG, "stopPassiveLocation")
        passiveLocationClient?.stopLocalLocation()
        passiveLocationHandler?.removeCallbacks(timeoutRunnable)
        passiveLocationThread?.quitSafely()
        passiveLocationThread = null
        passiveLocationHandler = null
        // 重置被动定位状态
        isStartPassiveLocation = false
        scope.cancel()
    }

    /**
     * 超时检测
     */
    private fun startTimeOutCheck() {
        // Removing the old timeout first leaves at most one pending when a retry restarts the
        // request. With a null handler nothing is posted and no timeout fires.
        LocationSdkLog.i(TAG, "startTimeOutCheck ${locationHandler!=null}")
        locationHandler?.removeCallbacks(timeoutRunnable)
        locationHandler?.postDelayed(timeoutRunnable, locationTimeout)
    }

    /**
     * 超时检测 runnable
     */
    inner class TimeoutRunnable : Runnable {
        /**
         * Posted on the worker handler and run there locationTimeout ms after the last
         * startTimeOutCheck, unless a success or failure removes it first.
         */
        override fun run() {
            timeOutOneTimesCheck()
        }

        /**
         * Stops the client and reports step 9, so a timeout takes the same failure path as any
         * other failure, including the cached-fix fallback.
         */
        private fun timeOutOneTimesCheck() {
            LocationSdkLog.w(TAG, "now, location is timeout!")
            //停止定位
            locationClient?.stopLocalLocation()
            onLocationResult(
                9,
                "location timeout"
            )
        }

        private fun timeOutThreeTimesCheck() {
            if (timeoutRetryCount > MAX_TIMEOUT_RETRY_COUNT) {
                LocationSdkLog.d(TAG, "LocationTimeout and retry more than 3 times")
                timeoutRetryCount = 1
                //停止定位
                locationClient?.stopLocalLocation()
                onLocationResult(
                    10,
                    "network location timeout retry,finally failed"
                )
            } else {
                LocationSdkLog.d(TAG, "LocationTimeout and retry, currentRetryCount：$timeoutRetryCount")
                onLocationResult(
                    10,
                    "network location timeout retry:$timeoutRetryCount"
                )
                timeoutRetryCount++
                startLocationWithTimeOut(
                    originalLocationCity,
                    forceLocation,
                    needCityFromNet,
                    cityNetSource,
                    locationSdkCallback
                )
            }
        }
    }

    /**
     * Receives reports from both clients and from this class. Steps 6, 9 and 11 change the
     * controller's state; any other step is forwarded to locationSdkCallback without coordinates.
     */
    override fun onLocationResult(
        step: Int,
        extra: String,
        latitude: Double,
        longitude: Double,
        isUsePassiveLocation: Boolean,
        sceneAndLocationSource: Pair<Int, Int>?
    ) {
        when (step) {
            // 定位成功
            6 -> {
                LocationSdkLog.d(TAG, "Location success")
                //定位成功, 重置重试次数
                locationFailRetryCount = 1
                timeoutRetryCount = 1
                // 取消定位超时任务
                locationHandler?.removeCallbacks(timeoutRunnable)
                //保存定位时间
                LocationSdkUtils.saveLocationTime(context, System.currentTimeMillis())
                //通知定位成功
                locationSdkCallback?.onLocationSdkCall(
                    6,
                    "network location success",
                    latitude,
                    longitude,
                    isUsePassiveLocation = isUsePassiveLocation,
                    sceneAndLocationSource = Pair(sceneAndLocationSource?.second ?: -1,-1)
                )
                // isLocating stays true here until getLocationCityFromNet either skips the network
                // or its coroutine finishes.
                if (needCityFromNet) {
                    //开始外网请求
                    runCatching {
                        // runCatching covers only the work done before the coroutine is launched,
                        // such as calibration and the same-city check. A failure in the network
                        // call itself is handled inside handleLocation.
                        getLocationCityFromNet(longitude, latitude, isUsePassiveLocation, sceneAndLocationSource)
                    }.onFailure {
                        LocationSdkLog.e(TAG, "getLocationCityFromNet err:${it.message}")
                        locationSdkCallback?.onLocationSdkCall(
                            12,
                            "has exception：${it.message}",
                            latitude,
                            longitude,
                            sceneAndLocationSource = Pair(sceneAndLocationSource?.second ?: -1,-1)
                        )
                    }
                } else {
                    // Without a city lookup, the request ends here.
                    isLocating = false
                }
            }

            // 定位失败
            9 -> {
                LocationSdkLog.d(TAG, "Location failed")
                // Resetting here also ends any retry series, so the next step-11 failure starts
                // counting again from 1.
                locationFailRetryCount = 1
                timeoutRetryCount = 1
                locationHandler?.removeCallbacks(timeoutRunnable)

                    // When LocationSdkLog.isExp() is true and a cached fix at most 10 minutes old
                    // exists, the city is resolved from that fix instead of reporting failure.
                    // isLocating then stays true until that lookup finishes.
                    if (LocationSdkLog.isExp()){
                        val lastLoc = getFallbackLocationWithinMaxAge(FALLBACK_LAST_LOCATION_MAX_INTERVAL_MS)
                        if (lastLoc != null) {
                            // We have last known location within 10 minutes
                            LocationSdkLog.d(TAG, "Location export failed,but have last known location,use it get info form net")
                            getLocationCityFromNet(lastLoc.longitude,lastLoc.latitude,false, sceneAndLocationSource)
                            return
                        }
                    }
                    isLocating = false
                    // Since there is no fix, the failure is reported with values outside the valid
                    // latitude and longitude ranges in place of coordinates.
                    locationSdkCallback?.onLocationSdkCall(
                        9,
                        extra,
                        -99.0,
                        -189.0,
                        sceneAndLocationSource = Pair(sceneAndLocationSource?.second ?: -1,-1)
                    )
            }

            // 定位失败重试
            11 -> {
                // Trace: a failure with count 1 reports retry 1 and restarts with count 2. Counts
                // 2 and 3 retry the same way, leaving 4. The next failure sees 4 > 3, resets
                // everything and reports the final step 9.
                if (locationFailRetryCount > MAX_LOCATION_FAIL_RETRY_COUNT) {
                    LocationSdkLog.d(TAG, "Location failed and retry more than 3 times")
                    locationFailRetryCount = 1
                    timeoutRetryCount = 1
                    isLocating = false
                    locationHandler?.removeCallbacks(timeoutRunnable)
                    locationSdkCallback?.onLocationSdkCall(
                        9,
                        "network location failed retry,finally failed:$extra",
                        -99.0,
                        -189.0,
                        sceneAndLocationSource = Pair(sceneAndLocationSource?.second ?: -1,-1)
                    )
                } else {
                    LocationSdkLog.i(
                        TAG,
                        "Location failed and retry, locationFailRetryCount:$locationFailRetryCount"
                    )
                    locationSdkCallback?.onLocationSdkCall(
                        11,
                        "network location failed retry:$locationFailRetryCount",
                        -99.0,
                        -189.0,
                        sceneAndLocationSource = Pair(sceneAndLocationSource?.second ?: -1,-1)
                    )
                    // Incremented before the restart so canLocation sees a value above 1 and lets
                    // the retry past its re-entry guard. The restart takes its scene from the
                    // first element of the pair.
                    locationFailRetryCount++
                    //停止定位
                    locationClient?.stopLocalLocation()
                    //重试
                    startLocationWithTimeOut(
                        originalLocationCity,
                        forceLocation,
                        needCityFromNet,
                        cityNetSource,
                        locationSdkCallback,
                        sceneAndLocationSource?.first ?: -1,
                    )
                }
            }

            else -> {
                // Step-4 notices from canLocation, and any client step not handled above, pass
                // through unchanged.
                locationSdkCallback?.onLocationSdkCall(
                    step,
                    extra,
                    sceneAndLocationSource = Pair(sceneAndLocationSource?.second ?: -1,-1)
                )
            }
        }
    }


    /**
     * Returns the hot-start location only when its time is positive, not in the future, and at
     * most maxAgeMs old. The return statements inside takeIf leave the whole function because
     * takeIf is inline. Example with 600,000 ms: a fix 300,000 ms old is returned, while one
     * 700,000 ms old gives null.
     */
    private fun getFallbackLocationWithinMaxAge(maxAgeMs: Long): Location? {
        LocationSdk.getCurLocationForHotStart(this.context)?.takeIf { lastLoc ->
            val now = System.currentTimeMillis()

            // Check location time validity
            when {
                lastLoc.time <= 0 -> {
                    LocationSdkLog.w(TAG, "Invalid location time")
                    return null
                }

                lastLoc.time > now -> {
                    LocationSdkLog.w(TAG, "Location timestamp is in the future")
                    return null
                }

                else -> {

                    LocationSdkLog.d(
                        TAG,
                        "getFallbackLocationWithinMaxAge: lastLoc.time=${getCurrentSystemDateTimeString(lastLoc.time)} (${lastLoc.time})"
                    )
                    LocationSdkLog.d(
                        TAG,
                        "getFallbackLocationWithinMaxAge: now=${getCurrentSystemDateTimeString(now)} ($now)"
                    )
                    // now - time cannot be negative here, because future timestamps were rejected
                    // by the branch above.
                    val interval_time = now - lastLoc.time
                    LocationSdkLog.d(TAG, "interval_time: $interval_time")
                    if (interval_time > maxAgeMs) {
                        LocationSdkLog.w(TAG, "interval_time is over set 10 minutes")
                        return null
                    }
                    true
                }
            }
        }?.let { return it }
        return null
    }


    /**
     * Decides whether the new coordinates still match the stored city. Both coordinates are
     * rounded to getLocationAccuracy decimal places with HALF_UP. Example with accuracy 2:
     * longitude 116.4049 becomes 116.40, which matches a stored 116.40.
     */
    private fun isSameLocationCity(longitude: Double, latitude: Double): Boolean {
        if (LocationSdkLog.isExp()) {
            LocationSdkLog.d(TAG, "originalLocationCity:(cityLocale=${originalLocationCity.cityLocale}, currentLocale=${originalLocationCity.currentLocale})")
        }
        LocationSdkLog.ds(TAG, "originalLocationCity:$originalLocationCity")
        // If any stored field is missing there is nothing to compare, so this returns false and
        // the network lookup is not skipped for this reason.
        if (originalLocationCity.longitude == null || originalLocationCity.latitude == null || originalLocationCity.cityLocale == null || originalLocationCity.currentLocale == null) {
            return false
        }

        val locationAccuracy = LocationSdkUtils.getLocationAccuracy(context)
        LocationSdkLog.d(TAG, "isSameLocationCity, locationAccuracy: $locationAccuracy")
        // BigDecimal throws on NaN or infinite doubles; in that case the raw value is compared
        // instead of a rounded one.
        val originalLongitude = runCatching {
            BigDecimal(longitude).setScale(locationAccuracy, RoundingMode.HALF_UP).toDouble()
        }.onFailure {
            LocationSdkLog.e(TAG, "isSameLocationCity, longitude toDouble err:${it.message}")
        }.getOrElse {
            longitude
        }
        val originalLatitude = runCatching {
            BigDecimal(latitude).setScale(locationAccuracy, RoundingMode.HALF_UP).toDouble()
        }.onFailure {
            LocationSdkLog.e(TAG, "isSameLocationCity, latitude toDouble err:${it.message}")
        }.getOrElse {
            latitude
        }
        LocationSdkLog.ds(
            TAG,
            "isSameLocationCity, longitudeAccuracy:$originalLongitude, latitudeAccuracy:$originalLatitude"
        )

        // compareTo == 0 requires an exact match after rounding. The locale condition compares the
        // two stored locales with each other and does not depend on the new fix.
        return if (originalLocationCity.longitude!!.compareTo(originalLongitude) == 0
            && originalLocationCity.latitude!!.compareTo(originalLatitude) == 0
            && originalLocationCity.cityLocale!!.equals(originalLocationCity.currentLocale, ignoreCase = true)
        ) {
            //经纬度与语言均一致,视为同一城市
            true
        } else {
            false
        }
    }

    /**
     * 24 * 60 * 60 * 1000 is 86,400,000 ms. Unlike checkLocationInterval, a negative difference
     * caused by the clock moving back returns false here.
     */
    @VisibleForTesting
    fun checkLocationRequestNetInterval(): Boolean {
        // 获取当前系统时间
        val currentTime = System.currentTimeMillis()
        // 读取上一次定位请求网络的时间
        val lastTime = LocationSdkUtils.getLastLocationRequestNetTime(context)
        LocationSdkLog.d(TAG, "currentTime:$currentTime, lastLocationRequestNetTime:$lastTime")
        // 按照24小时为周期确定是否可以访问网络
        return (currentTime - lastTime) >= 24 * 60 * 60 * 1000
    }

    /**
     * Used for successful fixes, for cached fallbacks after a failure and for coordinates given by
     * the caller.
     */
    fun getLocationCityFromNet(
        longitude: Double,
        latitude: Double,
        isUsePassiveLocation: Boolean,
        sceneAndLocationSource: Pair<Int, Int>?
    ) {
        // Calibration runs before the comparison, so the same-city check, the callbacks and the
        // network request all see the calibrated coordinates.
        val (finalLongitude, finalLatitude) = this.calibrationLocation(longitude, latitude)
        val isSameCity = isSameLocationCity(finalLongitude, finalLatitude)
        val isMeetLocationRequestNetInterval = checkLocationRequestNetInterval()
        // The network is skipped only when both conditions hold: the same city, and less than 24
        // hours since the last request. Either a move or an expired day forces a lookup.
        LocationSdkLog.d(
            TAG,
            "isSameLocationCity:$isSameCity, isMeetLocationRequestNetInterval:$isMeetLocationRequestNetInterval"
        )
        // 1. 未到达地点变化条件,未到24小时, 不允许定位请求网络
        if (isSameCity && !isMeetLocationRequestNetInterval) {
            LocationSdkLog.d(TAG, "isSameLocationCity and not exceed 24 hour, don't request net")
            locationSdkCallback?.onLocationSdkCall(
                7,
                "request city no need from net, local has same city",
                finalLatitude,
                finalLongitude,
                isUsePassiveLocation = isUsePassiveLocation,
                sceneAndLocationSource = Pair(sceneAndLocationSource?.second ?: -1,-1)
            )
            isLocating = false
            return
        }
        //保存该次请求网络的时间
        LocationSdkUtils.saveLocationRequestNetTime(context, System.currentTimeMillis())
        // The request time saved just above starts the 24-hour window before the lookup runs, so
        // it counts even if the lookup then fails.
        handleLocation(finalLongitude, finalLatitude, isUsePassiveLocation, sceneAndLocationSource)
    }

    /**
     * Runs the lookup on Dispatchers.IO, so callbacks 7, 8 and 12 from this method arrive on an IO
     * thread rather than the worker thread.
     */
    private fun handleLocation(
        longitude: Double,
        latitude: Double,
        isUsePassiveLocation: Boolean,
        sceneAndLocationSource: Pair<Int, Int>?
    ) {
        // A scope cancelled by stopPassiveLocation would not start a new coroutine, so it is
        // replaced first.
        if (!scope.isActive) {
            scope = CoroutineScope(SupervisorJob())
        }
        scope.launch(Dispatchers.IO) {
            var errorCodeHttp = -1
            runCatching {
                LocationSdkLog.d(TAG, "getLocationCityFromNet")
                locationSdkCallback?.onLocationSdkCall(
                    7,
                    "request city from net start",
                    latitude,
                    longitude,
                    isUsePassiveLocation = isUsePassiveLocation,
                    sceneAndLocationSource = Pair(sceneAndLocationSource?.second ?: -1,-1)
                )
                // 发送网络请求，获取城市信息对象
                val startTime = System.currentTimeMillis()
                // A null cityNetSource gives a null result, which then fails below like an empty
                // response.
                val cityResult = cityNetSource?.getCityFromNet(
                    longitude,
                    latitude,
                    sceneAndLocationSource?.first ?: -1
                )
                LocationSdkLog.d(TAG, "getCityFromNet, spendTime:${System.currentTimeMillis() - startTime}")
                LocationSdkLog.ds(TAG, "cityResult:$cityResult")
                // A null result, or a result without cityInfo, is turned into an exception so both
                // cases share the failure branch. The HTTP code is kept in errorCodeHttp and stays
                // -1 when cityResult itself is null.
                val city = cityResult?.cityInfo ?: let {
                    errorCodeHttp = cityResult?.httpErrorCode ?: -1
                    throw NullPointerException("cityResult is null = ${cityResult == null},errorCode =$errorCodeHttp")
                }
                // 外网城市数据请求成功
                locationSdkCallback?.onLocationSdkCall(
                    8,
                    "request city from net success",
                    latitude,
                    longitude,
                    city,
                    isUsePassiveLocation,
                    Pair(sceneAndLocationSource?.second ?: -1,-1)
                )
                // This is the success end of a request that needed the network.
                isLocating = false
            }.onFailure {
                LocationSdkLog.e(TAG, "getLocationCityFromNet err:${it.message}  errorCodeHttp =$errorCodeHttp")
                // 重置定位时间
                LocationSdkUtils.saveLocationTime(context, 0)
                // The last location time was set to 0 just above, so the next
                // checkLocationInterval measures the full current epoch time against the interval.
                // This is the only callback here that fills the second slot of the pair, with the
                // HTTP code.
                locationSdkCallback?.onLocationSdkCall(
                    12,
                    "has exception：${it.message}",
                    latitude,
                    longitude,
                    sceneAndLocationSource = Pair(sceneAndLocationSource?.second ?: -1,errorCodeHttp)
                )
                isLocating = false
            }
        }
    }


    /**
     * 按纠偏配置校准经纬度, 返回(经度, 纬度)
     */
    private fun calibrationLocation(longitude: Double, latitude: Double): Pair<Double, Double> {
        // Leaves the coordinates unchanged when no calibration support is available or its
        // supportState is false. Otherwise the street distance is used for AreaSource.STREET and
        // the district distance for any other area.
        val calibrationSupport = LocationSdk.getCalibrationSupport()
        LocationSdkLog.ds(TAG, "calibrationLocation  $calibrationSupport")
        var latitudeT = latitude
        var longitudeT = longitude
        if (calibrationSupport != null) {
            val calibrationStatus = calibrationSupport.calibrationStatus
            if(calibrationStatus.supportState){
                // LocationInfo takes latitude first. Accuracy 0 and the current time fill the
                // remaining fields for the calibration call.
                val info = LocationInfo(latitudeT, longitudeT, 0F, System.currentTimeMillis())
                val distance = if ((calibrationStatus.supportArea == AreaSource.STREET)) {
                    CalibrationDistanceManager.getStreetCalibrationDistance(context)
                } else {
                    CalibrationDistanceManager.getDistrictCalibrationDistance(context)
                }
                CalibrationUtils.applyCalibration(context, info, distance).also {
                    latitudeT = it.latitude
                    longitudeT = it.longitude
                }
            }
            LocationSdkLog.ds(TAG, "calibrationLocation  ${LatLonEncryptionUtils.encrypt(latitudeT)}  lon =${LatLonEncryptionUtils.encrypt(longitudeT)}  calibrationStatus = $calibrationStatus")
        }

        // The result is ordered (longitude, latitude), matching the destructuring in
        // getLocationCityFromNet.
        return Pair(longitudeT, latitudeT)
    }
}
