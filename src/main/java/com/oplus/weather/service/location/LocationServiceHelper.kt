/*
 * Coordinates location requests against the auto-location service, which is reached through the
 * action com.oplus.weather.auto_location_service inside the app's own package. Activity callers
 * get one helper per LifecycleOwner. Its LocationServiceConnection binds on first use and then
 * passes each result into a LiveData, and the helper unbinds and drops itself when that owner is
 * destroyed. Widget, car and association callers go through coreTriggerBackgroundLocation instead:
 * it binds a fresh connection for each request, throttles requests with a shared timestamp and
 * busy flag, and reports through success and error-code callbacks. Both paths check a stored
 * browser version code that forces a location after the version changes, and they record the code
 * after a successful fix.
 */
package com.oplus.weather.service.location

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.oplus.servicesdk.WeatherRequest
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.launchOnMain
import com.oplus.weather.ktx.putValue
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weatherservicesdk.BaseCallBack
import com.oplus.weatherservicesdk.model.SecureSettingsData
import com.oplus.weatherservicesdk.service.WeatherBaseDataTask

/**
 * Created only through getInstance; holds the activity used for binding and one
 * LocationServiceConnection until onDestroy clears both.
 */
class LocationServiceHelper private constructor(context: ComponentActivity) {

    companion object {
        const val TAG = "LocationServiceHelper"

        /**
         * 本次触发的后台定位直接返回失败，具体原因是由于距离上次后台定位未超过定位间隔
         */
        const val TRIGGER_BACK_LOCATION_ERROR_NOT_OVER_INTERVAL = 1

        /**
         * 本次触发的后台定位直接返回失败，具体原因是由于正处于上次后台定位未结束
         */
        const val TRIGGER_BACK_LOCATION_ERROR_LAST_LOCATION_END = 2

        /**
         * 本次触发的定位直接返回失败，具体原因是由于实际定位失败
         */
        const val TRIGGER_BACK_LOCATION_ERROR_LOCATION = 3

        /**
         * 本次触发的定位直接返回失败，具体原因是由于定位service为空
         */
        const val TRIGGER_BACK_LOCATION_ERROR_NULL_SERVICE = 0

        /**
         * 后台定位返回上一次定位的结果对象
         */
        const val FLAG_BACKGROUND_LOCATION_SEND_LATEST_LOCATION = 1

        /**
         * 后台定位返回缓存定位结果对象
         */
        const val FLAG_BACKGROUND_LOCATION_SEND_LOCATION_CACHE = 0

        /**
         * SharedPreferences key for the browser version code recorded after a successful location;
         * it reads as 0 when nothing has been stored.
         */
        private const val UPLOAD_BROWSER_VERSION_CODE = "upload_browser_version_code"

        private const val BACKGROUND_LOCATION_TIME_INTERVAL = 300_000
        /**
         * Wall-clock millis when coreTriggerBackgroundLocation last began a bind. It is shared by
         * every background caller in the process, and 0 lets the next request pass the interval
         * check.
         */
        private var lastBackgroundLocationTime: Long = 0

        /**
         * True from just before a background bind until its result callback runs; volatile makes
         * writes from the result callback visible to other threads.
         */
        @Volatile
        internal var hasBackgroundLocationHandle: Boolean = false

        /**
         * One helper per LifecycleOwner, created lazily under a lock; entries leave through
         * release or through the ON_DESTROY observer registered in getInstance.
         */
        private val instances: HashMap<LifecycleOwner, LocationServiceHelper> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HashMap()
        }

        /**
         * Drops the cached helper only; it neither unbinds nor calls onDestroy on it.
         */
        fun release(lifecycle: LifecycleOwner) {
            instances.remove(lifecycle)
        }

        /**
         * Returns the cached helper for this owner, or creates one for activity and registers an
         * observer that, on destroy, runs the helper's onDestroy, removes the entry and detaches
         * itself. A later call with the same owner but a different activity still returns the
         * helper built with the first activity.
         */
        @JvmStatic
        fun getInstance(lifecycle: LifecycleOwner, activity: ComponentActivity): LocationServiceHelper {
            var locationServiceHelper = instances[lifecycle]
            if (locationServiceHelper == null) {
                locationServiceHelper = LocationServiceHelper(activity)
                instances[lifecycle] = locationServiceHelper
                lifecycle.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        DebugLog.d(TAG, " LocationServiceHelper Lifecycle.Event.ON_DESTROY")
                        instances[owner]?.onDestroy(owner)
                        instances.remove(owner)
                        owner.lifecycle.removeObserver(this)
                    }
                })
            }
            return locationServiceHelper
        }

        /**
         *开启手机自动定位服务
         */
        fun startAutoLocation(context: Context) {
            // Starts the service in the foreground instead of binding it, and no result is
            // delivered to the caller. Report step 1 is marked before the start.
            DebugLog.i(TAG, "Start foreground location service.")

            //标记定位开始
            LocationReportHelper.locatingMark(0, 1, "location trigger")

            // Setting the package makes the action intent explicit, limited to this app.
            val intent = Intent("com.oplus.weather.auto_location_service")
            intent.setPackage(WeatherApplication.getAppContext().packageName)
            context.startForegroundService(intent)
        }

        /**
         * Decides the effective force flag. When AppFeature.isExpVersion is set, forceLocation
         * passes through unchanged. Otherwise, a null current browser version or one different
         * from the stored code (0 if never stored) returns true and back-dates the saved network
         * request time by 172,800,000 ms through LocationSdkUtils. Stored 0 with current 123
         * forces; stored 123 with current 123 returns the caller's flag.
         */
        @JvmStatic
        private fun checkBrowserChangeResetLocationTime(forceLocation: Boolean): Boolean {
            if (AppFeature.isExpVersion) {
                return forceLocation
            }
            val currBrowserVersionCode = LocalUtils.getBrowserVersion()
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val lastBrowserVersionCode = SharedPreferenceManager.sharedPreferences
                .getLong(UPLOAD_BROWSER_VERSION_CODE, 0L)
            return (currBrowserVersionCode == null || currBrowserVersionCode != lastBrowserVersionCode).let { isBrowserVersionChanged ->
                if (isBrowserVersionChanged) {
                    DebugLog.d(true, TAG, "upload browser is differ! force location")
                    LocationSdkUtils.saveLocationRequestNetTime(
                        context, System.currentTimeMillis() - 172800000L
                    )
                    // This returns from checkBrowserChangeResetLocationTime itself, not only from
                    // the let block.
                    return true
                }
                forceLocation
            }
        }

        /**
         * Stores the current browser version only when it differs from the stored one and the
         * result has flag 2 and step 8; after that, checkBrowserChangeResetLocationTime stops
         * forcing until the version changes again. A null version is never stored, so a device
         * reporting null forces every request.
         */
        @JvmStatic
        internal fun saveUploadBrowserVersionCode(step: Int, flag: Int) {
            if (AppFeature.isExpVersion) return

            val context = WeatherApplication.getAppContext()
            val currBrowserVersionCode = LocalUtils.getBrowserVersion()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val lastBrowserVersionCode = SharedPreferenceManager.sharedPreferences
                .getLong(UPLOAD_BROWSER_VERSION_CODE, 0L)
            if (currBrowserVersionCode == null || lastBrowserVersionCode != currBrowserVersionCode) {
                if (flag == 2 && step == 8) {
                    DebugLog.d(
                        true,
                        TAG,
                        "saveUploadBrowserVersionCode location success browserCode =$currBrowserVersionCode"
                    )
                    if (currBrowserVersionCode != null) {
                        WeatherApplication.getAppContext().putValue(
                            UPLOAD_BROWSER_VERSION_CODE,
                            currBrowserVersionCode
                        )
                    }
                }
            }
        }

        /**
         *触发卡片后台定位，返回应使用的定位结果标记。
         */
        @JvmStatic
        fun triggerCardBackgroundLocation(context: Context, action: (Int) -> Unit) {
            // Scene 4, not forced. Success, a null service (0) and a failed location (3) ask the
            // caller to send the latest location; the interval (1) and busy (2) rejections ask for
            // the cached result. The when has no else, but the core emits no code outside 0 to 3.
            coreTriggerBackgroundLocation(
                context,
                4,
                false,
                { cityId, _, _, _ ->
                    action(FLAG_BACKGROUND_LOCATION_SEND_LATEST_LOCATION)
                },
                { errorFlag ->
                    DebugLog.d(true, TAG, "triggerCardBackgroundLocation error flag $errorFlag")
                    when (errorFlag) {
                        TRIGGER_BACK_LOCATION_ERROR_NULL_SERVICE -> {
                            action(FLAG_BACKGROUND_LOCATION_SEND_LATEST_LOCATION)
                        }

                        TRIGGER_BACK_LOCATION_ERROR_NOT_OVER_INTERVAL, TRIGGER_BACK_LOCATION_ERROR_LAST_LOCATION_END -> {
                            action(FLAG_BACKGROUND_LOCATION_SEND_LOCATION_CACHE)
                        }

                        TRIGGER_BACK_LOCATION_ERROR_LOCATION -> {
                            action(FLAG_BACKGROUND_LOCATION_SEND_LATEST_LOCATION)
                        }
                    }
                })
        }

        /**
         * 触发车机后台定位，定位结束回调。
         */
        @JvmStatic
        fun triggerCarBackgroundLocation(
            context: Context,
            afterAction: (locationKey: String?) -> Unit,
            errorAction: (flag: Int) -> Unit
        ) {
            // Clearing the timestamp and busy flag lets this request pass both throttles in
            // coreTriggerBackgroundLocation, even while another background request is in flight;
            // it uses scene 6 and forced location.
            lastBackgroundLocationTime = 0L
            hasBackgroundLocationHandle = false
            DebugLog.d(TAG, "triggerCarBackgroundLocation")
            coreTriggerBackgroundLocation(
                context, 6, true,
                { cityId, lat, lon, locationKey ->
                    afterAction(locationKey)
                }, { errorFlag ->
                    DebugLog.d(TAG, "triggerCarBackgroundLocation error flag $errorFlag")
                    errorAction(errorFlag)
                })
        }

        @JvmStatic
        fun triggerAssociationBackgroundLocation(
            context: Context,
            senece: Int = -1,
            afterAction: (locationKey: String?) -> Unit,
            errorAction: (flag: Int) -> Unit
        ) {
            // Same bypass as the car path, with the scene taken from getLocationScene; only
            // locationKey reaches afterAction.
            lastBackgroundLocationTime = 0L
            hasBackgroundLocationHandle = false
            DebugLog.d(TAG, "triggerAssociationBackgroundLocation")
            coreTriggerBackgroundLocation(
                context,
                getLocationScene(senece),
                true,
                { cityId, lat, lon, locationKey ->
                    afterAction(locationKey)
                }, { errorFlag ->
                    DebugLog.e(
                        true,
                        TAG,
                        "triggerAssociationBackgroundLocation error flag $errorFlag"
                    )
                    errorAction(errorFlag)
                })
        }

        /**
         * Maps the default -1 to scene 7 and offsets any other value by 700000: 5 becomes 700005
         * and 0 becomes 700000.
         */
        @JvmStatic
        private fun getLocationScene(scene: Int): Int {
            return if (scene == -1) 7 else scene + 700000
        }

        /**
         * Runs one background location over a fresh service binding, reporting afterAction on flag
         * 2 or errorAction with one of the codes above. Calls within locatingInterval of the last
         * start fail with code 1. For example, with an interval of 300000 and a last start at
         * 1000000, a call at 1200000 fails because 1300000 is not below 1200000.
         */
        @JvmStatic
        private fun coreTriggerBackgroundLocation(
            context: Context,
            locationScene: Int,
            forceLocation: Boolean = false,
            afterAction: (cityId: Int, lat: Double, lon: Double, locationKey: String) -> Unit,
            errorAction: (flag: Int) -> Unit
        ) {
            val locatingInterval = LocationSdkUtils.getLocationInterval(context)
            if (lastBackgroundLocationTime + locatingInterval < System.currentTimeMillis()) {
                DebugLog.d(
                    true,
                    TAG, "location over time interval," +
                            "reset hasBackgroundLocationHandle to false."
                )
                hasBackgroundLocationHandle = false
                if (hasBackgroundLocationHandle) {
                    DebugLog.d(
                        true,
                        TAG, "triggerBackgroundLocation " +
                                "exits background location handle,skip."
                    )
                    errorAction(TRIGGER_BACK_LOCATION_ERROR_LAST_LOCATION_END)
                } else {
                    // Stamped before binding, so a second call within the interval is rejected
                    // while this bind is pending.
                    lastBackgroundLocationTime = System.currentTimeMillis()
                    val packageName = context.packageName
                    val mIntent =
                        Intent("com.oplus.weather.auto_location_service").setPackage(packageName)
                    // The connection callback is set after the connection exists, since it needs the connection
                    var call: ((Int, Boolean, Boolean) -> Unit)? = null
                    var needForceLocation = forceLocation
                    // Can turn a non-forced request into a forced one after a browser version
                    // change.
                    needForceLocation = checkBrowserChangeResetLocationTime(needForceLocation)

                    // The lambda reads call when it is invoked, so it sees the handler assigned
                    // below.
                    val locationServiceConnection =
                        LocationServiceConnection { scene: Int, isNeedLocaleCity: Boolean, isForceLocation: Boolean ->
                            call?.invoke(scene, isNeedLocaleCity, isForceLocation)
                        }
                    locationServiceConnection.scene = locationScene
                    // Background requests always ask for the local city.
                    locationServiceConnection.needLocaleCity = true
                    locationServiceConnection.forceLocation = needForceLocation

                    call = onLocationAction@{ scene: Int, isNeedLocaleCity: Boolean, isForceLocation: Boolean ->
                        val locationService: AutoLocationService? =
                            locationServiceConnection.locationService
                        if (locationService != null) {
                            locationService.startGetLocation(
                                scene, isNeedLocaleCity, isForceLocation, null
                            ) { resultScene, step, flag, cityId, lat, lon, key, name, extra ->
                                DebugLog.d(
                                    true,
                                    TAG,
                                    "triggerBackgroundLocation step:$step, flag:$flag, cityId:$cityId, " +
                                            "extra:$extra"
                                )
                                DebugLog.ds(
                                    true, TAG,
                                    "triggerBackgroundLocation $lat $lon $key"
                                )
                                // Clears the busy flag and unbinds on every result before
                                // dispatching, so each connection serves exactly one location.
                                hasBackgroundLocationHandle = false
                                context.unbindService(locationServiceConnection)
                                // Flag 2 is the only success value here. Any other flag becomes
                                // code 3 and records no browser version.
                                if (flag == 2) {
                                    DebugLog.d(
                                        true,
                                        TAG, "location success cityId $cityId," +
                                                "call afterAction"
                                    )
                                    saveUploadBrowserVersionCode(step, flag)
                                    afterAction(cityId, lat, lon, key)
                                } else {
                                    DebugLog.d(
                                        true,
                                        TAG, "location error flag $flag," +
                                                "call errorAction."
                                    )
                                    errorAction(TRIGGER_BACK_LOCATION_ERROR_LOCATION)
                                }

                            }
                        } else {
                            DebugLog.d(
                                true,
                                TAG, "skip triggerBackgroundLocation by service null"
                            )
                            // Mark step 3 follows steps 1 and 2 recorded before the bind;
                            // unbinding here releases the connection with no location taken.
                            LocationReportHelper.locatingMark(scene, 3, "service null")
                            context.unbindService(locationServiceConnection)
                            errorAction(TRIGGER_BACK_LOCATION_ERROR_NULL_SERVICE)
                        }
                    }

                    //标记定位开始
                    LocationReportHelper.locatingMark(
                        locationServiceConnection.scene, 1, "location trigger"
                    )
                    // Set just before binding; the result callback clears it, and so does an
                    // elapsed interval on the next call.
                    hasBackgroundLocationHandle = true
                    //标记定位开始
                    LocationReportHelper.locatingMark(
                        locationServiceConnection.scene, 2, "bind service start"
                    )
                    // The location begins only when the connection invokes its callback, which
                    // forwards to call. If that never happens, neither afterAction nor errorAction
                    // runs.
                    context.bindService(
                        mIntent, locationServiceConnection, Context.BIND_AUTO_CREATE
                    )
                }
            } else {
                DebugLog.d(true, TAG, "The last positioning interval is not exceeded, skip.")
                errorAction(TRIGGER_BACK_LOCATION_ERROR_NOT_OVER_INTERVAL)
            }
        }

        /**
         * 触发WeatherService进行定位
         */
        @JvmStatic
        fun triggerWeatherServiceLocation(isNeedForceLocation: Boolean = false) {
            // Asks the weather service SDK to run the named remote method, with the force flag as
            // its single string parameter and the current millis as request id. Both callbacks
            // only log, and runCatching logs any exception thrown while building or starting the
            // task, so the caller receives no result.
            runCatching {
                WeatherBaseDataTask(
                    SecureSettingsData::class.java,
                    WeatherApplication.getAppContext(),
                    WeatherRequest()
                        .setRequestID(System.currentTimeMillis().toString())
                        .setCallMethodName(METHOD_GET_WEATHER_SERVICE_LOCATION)
                        .setPackageName(WeatherApplication.getAppContext().packageName)
                        .setParams(arrayListOf(isNeedForceLocation.toString())),
                    object : BaseCallBack<SecureSettingsData> {
                        override fun onSuccess(result: SecureSettingsData?) {
                            DebugLog.ds(
                                true,
                                TAG,
                                "get weatherservice location success: $result"
                            )
                        }

                        override fun onFail(errMsg: String?) {
                            DebugLog.e(true, TAG, "get weatherservice location failed:$errMsg")
                        }
                    }).startServiceRequest()
            }.onFailure {
                DebugLog.e(true, TAG, "get weatherservice location err:${it.message}")
            }

        }

        private const val METHOD_GET_WEATHER_SERVICE_LOCATION = "getLocationCityDataAndUpdateWeatherInfoIfNeeded"
    }

    /**
     * Activity used for binding and for main-thread dispatch; once onDestroy nulls it, later
     * results are dropped.
     */
    var context: ComponentActivity? = context
    /**
     * Null after onDestroy, which makes requestLocation return null.
     */
    internal var locationConnection: LocationServiceConnection? = null

    init {
        // Passes the scene and flags the connection supplies back into requestLocation without
        // coordinates, so that call uses the coordinates stored on the connection.
        locationConnection = LocationServiceConnection { scene, needLocaleCity, forceLocation ->
            requestLocation(
                scene,
                needLocaleCity,
                forceLocation
            )
        }
    }

    /**
     * Starts one location and returns the LiveData that will receive its result, or null after
     * onDestroy. If the service is already started it calls startGetLocation directly. Otherwise
     * it stores scene and flags on the connection and binds, and the connection's callback
     * re-enters this method. On the direct path, explicit givenCoordinates win over stored ones,
     * and the stored value is cleared after one use.
     */
    fun requestLocation(
        scene: Int,
        needLocaleCity: Boolean = true,
        forceLocation: Boolean = false,
        givenCoordinates: Pair<Number, Number>? = null
    ): MutableLiveData<LocationResult>? {
        val locationServiceConnection = locationConnection ?: return null
        // A LiveData that holds a result replays it to a new observer: a new request gets a
        // LiveData of its own, so it waits for its own result.
        if (locationServiceConnection.locationResultLiveData.value != null) {
            locationServiceConnection.locationResultLiveData = ExternalLiveData()
        }
        val needForceLocation =
            checkBrowserChangeResetLocationTime(forceLocation)
        if (locationServiceConnection.isStartLocationService) {
            // Widens both numbers to Double, so 31 to 121 becomes 31.0 to 121.0.
            val coordinates = givenCoordinates?.let { it.first.toDouble() to it.second.toDouble() } ?: locationServiceConnection.givenCoordinates
            locationServiceConnection.givenCoordinates = null
            locationServiceConnection.locationService?.apply {
                startGetLocation(
                    scene,
                    needLocaleCity,
                    needForceLocation,
                    coordinates
                ) { resultScene, step, flag, cityId, lat, lon, key, name, extra ->
                    DebugLog.d(
                        true,
                        TAG, "getLocationResult =="
                                + ">> flag: $flag, cityId: $cityId, needLocaleCity: $needLocaleCity"
                    )
                    // Result handling runs through launchOnMain on the activity. If onDestroy has
                    // cleared context, nothing is stored or posted.
                    this@LocationServiceHelper.context?.launchOnMain {
                        val locationResult =
                            LocationResult(
                                resultScene, step, flag, cityId, lat, lon,
                                key, name, extra
                            )

                        val appContext = WeatherApplication.getAppContext()
                        // The refresh time is stored for every result, whatever its flag.
                        SharedPreferenceManager.putValue(
                            appContext, "last_refresh_time",
                            System.currentTimeMillis()
                        )
                        locationConnection?.postResult(locationResult)
                        removeLocationResultInterface()
                    }
                    // Runs on the callback's thread, outside the main launch; it stores the
                    // version only for flag 2 with step 8.
                    saveUploadBrowserVersionCode(step, flag)
                }
            } ?: run {
                // No result is posted here, so the returned LiveData stays empty for this request.
                DebugLog.d(
                    true,
                    TAG, "skip requestLocation for scene#$scene by service null"
                )
                // 标记定位结束
                LocationReportHelper.locatingMark(scene, 3, "service null")
            }
        } else {
            // Takes the package name from LocalUtils, whereas the background path uses the caller
            // context's package.
            val packageName = LocalUtils.getPackageName()
            val mIntent =
                Intent("com.oplus.weather.auto_location_service").setPackage(packageName)
            locationServiceConnection.needLocaleCity = needLocaleCity
            locationServiceConnection.scene = scene
            locationServiceConnection.forceLocation = needForceLocation
            //标记定位开始
            LocationReportHelper.locatingMark(scene, 2, "bind service start")
            // With a null context the bind is skipped silently, and the LiveData is still
            // returned.
            context?.bindService(
                mIntent, locationServiceConnection, Context.BIND_AUTO_CREATE
            )
        }
        // This may be the LiveData replaced above; observers attached to an earlier instance do
        // not see this result.
        return locationServiceConnection.locationResultLiveData
    }

    /**
     * Detaches observer, and all observers tied to owner when one is given, from the connection's
     * current LiveData only. Observers left on a LiveData that requestLocation replaced stay
     * attached to it.
     */
    fun removeCallbackIfSet(
        observer: Observer<LocationResult>,
        owner: LifecycleOwner? = null
    ) {
        this.locationConnection?.locationResultLiveData?.removeObserver(observer)
        owner?.let { lifecycleOwner ->
            this.locationConnection?.locationResultLiveData?.removeObservers(lifecycleOwner)
        }
    }

    /**
     * Clears callbacks for source and unbinds only if the connection reports the service started,
     * then drops the connection and activity. After this, requestLocation returns null and pending
     * results are not posted.
     */
    fun onDestroy(source: LifecycleOwner) {
        DebugLog.d(TAG, "LocationServiceHelper onDestroy")
        this.locationConnection?.let { connection ->
            connection.clearCallback(source)
            DebugLog.d(TAG, "LocationServiceHelper isStartLocationService：${connection.isStartLocationService}")
            if (connection.isStartLocationService) {
                // Reset before unbinding, so a repeated check sees the service as not started and
                // does not unbind again.
                connection.isStartLocationService = false
                DebugLog.d(TAG, "LocationServiceHelper unbindService")
                this.context?.unbindService(connection)
            }
        }
        this.locationConnection = null
        this.context = null
    }
}
