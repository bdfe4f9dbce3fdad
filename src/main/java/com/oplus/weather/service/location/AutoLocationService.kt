/*
 * Runs one location request at a time as a location-type foreground service. A request can start
 * from onStartCommand or from a bound caller that calls startGetLocation. startGetLocation builds
 * a rounded seed coordinate and passes it to LocationSdk. The SDK reports numbered steps back
 * through a callback, and the terminal steps lead either to localeCityLocation, which stores the
 * resolved city through AttendCityService, or to locationFailure. Both paths end in postResult,
 * which invokes every queued callback in locationResult, clears the queue, stops the SDK, sends a
 * local completion broadcast and stops the service. The companion holds static checks on the
 * location settings and on the network location provider named by a system property.
 */
package com.oplus.weather.service.location

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.heytap.weather.utils.LatLonEncryptionUtils
import com.oplus.compat.os.SystemPropertiesNative
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.common.osdk.SystemPropNativeUtils
import com.oplus.weather.ktx.putValue
import com.oplus.weather.location.LocationSdk
import com.oplus.weather.location.LocationSdkCallback
import com.oplus.weather.location.bean.LocatingPoint
import com.oplus.weather.location.bean.OriginalLocationCity
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyCollectHelper
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.datasource.LocationDataSource
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.statistics.StatisticsAppUtils
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.WeatherDataCheckUtils

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("InlinedApi", "NewApi")
class AutoLocationService : Service() {
    companion object {
        const val TAG = "AutoLocationService"

        /**
         * Channel id shared by the channel and the notification that createNotification builds.
         */
        private const val LOCATION_FOREGROUND_SERVICE_NOTIFICATION_channel_ID = "weather_location_channel"
        /**
         * Notification id passed to startForeground; stopForeground(true) in postResult removes
         * this notification.
         */
        private const val LOCATION_FOREGROUND_SERVICE_NOTIFICATION_ID = 100

        /**
         * 86400000 ms is 24 hours, used as the notification's timeout.
         */
        private const val MORE_THAN_24HOURS = 86400000L

        /**
         * Preference key holding the time of the last interception at step 4 ("location interval
         * no meet"); written as 0 when step 8 succeeds or step 7 intercepts.
         */
        const val SP_KEY_LAST_TIME_INTERCEPT_TIME = "last_time_intercept_time"
        /**
         * Preference key holding the time of the last step-7 "local has same city" interception;
         * written as 0 when step 8 succeeds.
         */
        const val SP_KEY_LAST_ACCURACY_INTERCEPT_TIME = "last_accuracy_intercept_time"
        private const val ACCURACY_MUM_3 = 3

        /**
         * Same string as Context.LOCATION_SERVICE, so getSystemService returns the
         * LocationManager.
         */
        private const val NOTICE = "location"
        /**
         * System property read below Android R to get the network location provider name.
         */
        private const val NLP_Q = "oppo.nlp.proxy"
        /**
         * System property read from Android R onward for the same provider name.
         */
        private const val NLP_R = "persist.sys.oplus.gps.nlp_name"
        /**
         * Fallback provider name, used when the property is absent or the read throws; it never
         * equals "gms".
         */
        private const val DEFAULT_NLP = "nlp"

        @JvmStatic
        fun isLocationEnable(context: Context?): Boolean {
            if (context == null && WeatherApplication.getAppContext() == null) {
                DebugLog.e(true, TAG, "isLocationEnable context is null")
                return false
            }
            val mLocationManager = if (context == null) {
                WeatherApplication.getAppContext().getSystemService(NOTICE) as? LocationManager
            } else {
                context.getSystemService(NOTICE) as? LocationManager
            }
            val isOpen = mLocationManager?.isLocationEnabled ?: false
            DebugLog.d(true, TAG, "isLocationEnable is enable : $isOpen")
            return isOpen
        }

        @JvmStatic
        fun domesticRoaming(): Boolean {
            return if (!AppFeature.isExpVersion) {
                networkLocationProviderIsGMS()
            } else {
                false
            }
        }

        @JvmStatic
        fun domesticGmsIsNoOpen(context: Context?): Boolean {
            if (context == null) {
                DebugLog.e(TAG, "isLocationEnable context is null")
            }
            return false
        }

        @JvmStatic
        fun networkLocationProviderIsGMS(): Boolean {
            var nlpName = DEFAULT_NLP
            try {
                nlpName = when {
                    SystemProp.isAboveU() -> SystemPropNativeUtils.get(NLP_R, DEFAULT_NLP)
                    SystemProp.isAboveR() -> SystemPropertiesNative.get(NLP_R, DEFAULT_NLP)
                    else -> SystemPropertiesNative.get(NLP_Q, DEFAULT_NLP)
                }
            } catch (t: Throwable) {
                // ignore
            }
            DebugLog.d(TAG, "bindProxy $nlpName")
            return TextUtils.equals("gms", nlpName)
        }

        @JvmStatic
        fun isLocationAvailable(context: Context): Boolean {
            val mLocationManager = WeatherApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE)
                    as? LocationManager
            val isAvailable =
                mLocationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
            DebugLog.d(true, TAG, "isLocationAvailable network_provider is enable : $isAvailable")
            return isAvailable
        }

    }

    /**
     * Set to false by onStartCommand and back to true by postResult, then passed to addAttendCity
     * when the city is saved. A bound caller that starts a request directly therefore saves with
     * true.
     */
    private var fromWeatherApp: Boolean = true

    /**
     * Cancelled in onDestroy, which drops pending SDK step handlers and privacy writes.
     * localeCityLocation launches on its own MainScope, which this cancel does not reach.
     */
    private var scope: CoroutineScope = MainScope()

    /**
     * Holds the callbacks of every request that has not been answered yet. startGetLocation adds
     * on an IO thread and postResult iterates on the main thread, so a copy-on-write list keeps
     * iteration stable. One result answers every queued caller at once.
     */
    private var locationResult = CopyOnWriteArrayList<LocationResultWrapper>()

    /**
     * Built on the first onStartCommand and reused by later starts of the same service instance.
     */
    private var foregroundNotification: Notification? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder {
        return AutoLocationBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (foregroundNotification == null) {
            foregroundNotification = createNotification(this)
        }
        foregroundNotification?.let {
            // From Android S, the system can refuse a foreground start from the background and
            // throws ForegroundServiceStartNotAllowedException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // android12 以上，开启前台服务受到限制
                try {
                    callStartForeground(it)
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    DebugLog.e(
                        TAG,
                        "start auto location foreground service fail by " +
                                "ForegroundServiceStartNotAllowedException skip request."
                    )
                    // Replacing the list first means callbacks queued by earlier bound requests
                    // are dropped without being invoked. The failure then only reports statistics
                    // and stops the service.
                    locationResult = CopyOnWriteArrayList()
                    // Scene 0 and step 2 mark this refusal in the failure log and statistics.
                    locationFailure(0, 2, "foreground service not allowed")
                    return super.onStartCommand(intent, flags, startId)
                }
            } else {
                callStartForeground(it)
            }
        }

        // Marks this request as started by onStartCommand until postResult resets the flag.
        fromWeatherApp = false
        // A started service always asks for full city info with scene 0 and no forced location.
        startGetLocation(0, needLocaleCityInfo = true)
        return super.onStartCommand(intent, flags, startId)
    }

    @SuppressLint("ForegroundServiceType")
    private fun callStartForeground(it: Notification) {
        // FOREGROUND_SERVICE_TYPE_LOCATION declares this foreground service as a location user,
        // which the platform requires for location access while in the foreground.
        startForeground(LOCATION_FOREGROUND_SERVICE_NOTIFICATION_ID, it,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
    }

    private fun createNotification(context: Context): Notification {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val channel = NotificationChannel(LOCATION_FOREGROUND_SERVICE_NOTIFICATION_channel_ID,
            context.resources.getString(R.string.weather_location_notification_channel),
            NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableVibration(false)
        manager?.createNotificationChannel(channel)
        // The notification auto-cancels when tapped and times out after 24 hours if the service
        // never removes it.
        return Notification.Builder(context, channel.id).setCategory(Notification.CATEGORY_MESSAGE)
            .setSmallIcon(R.drawable.ic_launcher_weather)
            .setContentTitle(context.resources.getString(R.string.weather_location_notification_title))
            .setAutoCancel(true)
            .setTimeoutAfter(MORE_THAN_24HOURS)
            .build()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so that no queued main-thread step handler runs against
        // a destroyed service.
        scope.cancel()
        super.onDestroy()
        DebugLog.d(TAG, "onDestroy")
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    fun startGetLocation(
        scene: Int = -1,
        needLocaleCityInfo: Boolean,
        forceLocation: Boolean = false,
        givenLatLng: Pair<Double, Double>? = null,
        callback: (
            scene: Int,
            step: Int,
            code: Int,
            cityId: Int,
            latitude: Double,
            longitude: Double,
            nid: String,
            cityName: String,
            errorMessage: String,
        ) -> Unit = { _, _, _, _, _, _, _, _, _ -> },
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                // Added before any work, so even a thrown error below reaches this caller through
                // locationFailure and postResult.
                locationResult.add(LocationResultWrapper(callback))
                val context = WeatherApplication.getAppContext()
                val lastLocation = LocationSdkUtils.getLastLocation(context)
                val localeCity = AttendCityService().getLocationCity() // 直接拿当前定位城市的经纬度的数据作为上传数据
                val currentRegion = LanguageCodeUtils.toLanguageTag()
                // Number of decimal places kept in coordinates; a server response can change it
                // through saveLocationAccuracy in localeCityLocation.
                val scale = LocationSdkUtils.getLocationAccuracy(WeatherApplication.getAppContext())
                DebugLog.d(true, TAG,
                        "startGetLocation locationAccuracy: $scale exist lastLocation: ${lastLocation != null}")
                // -99.0 remains when no location city is saved, even if a last fix exists, because
                // both assignments below only run inside localeCity?.let.
                var latitude = -99.0
                var longitude = -99.0
                localeCity?.let {
                    // Prefers the last fix over the saved city. With scale 2, 31.23456 becomes
                    // 31.23 and 31.236 becomes 31.24. If rounding throws, the saved city's
                    // unrounded latitude is used, even when the last fix supplied the value.
                    latitude = kotlin.runCatching {
                        BigDecimal(lastLocation?.latitude ?: localeCity.latitude).setScale(scale,
                            RoundingMode.HALF_UP).toDouble()
                    }.onFailure {
                        DebugLog.e(true, TAG, "startGetLocation latitude toDouble err:${it.message}")
                    }.getOrDefault(localeCity.latitude)
                }
                localeCity?.let {
                    longitude = kotlin.runCatching {
                        BigDecimal(lastLocation?.longitude ?: localeCity.longitude).setScale(
                            scale,
                            RoundingMode.HALF_UP).toDouble()
                    }.onFailure {
                        DebugLog.e(true, TAG, "startGetLocation longitude toDouble err:${it.message}")
                    }.getOrDefault(localeCity.longitude)
                }
                val originalLocationCity = OriginalLocationCity(latitude,
                    longitude,
                    localeCity?.locale,
                    currentRegion)
                DebugLog.d(true, TAG, "startGetLocation isStreetLevelOpened:${StreetManager.isStreetLevelOpened()}," +
                        "placeDetailStatus:${localeCity?.placeDetailStatus}")
                // Clears the saved network request time only when the server and cloud support
                // street level for this status, street level is turned on, and the saved city's
                // placeDetailStatus is 1 or -1. Both status tests also require a non-null city.
                if (StreetManager.getServerAndCloudIsSupportStreetLevel(localeCity?.placeDetailStatus ?: -1)
                    && StreetManager.isStreetLevelOpened() &&
                    (localeCity != null && localeCity.placeDetailStatus == 1 ||
                            localeCity != null && localeCity.placeDetailStatus == -1)) {
                    // street level is active: reset the saved network request time
                    LocationSdkUtils.saveLocationRequestNetTime(WeatherApplication.getAppContext(), 0)
                }
                // Starts the SDK with this service, the seed city, the force flag, the city-info
                // choice, a fresh LocationDataSource and an optional given coordinate. Every
                // progress and result report comes back through the callback below.
                LocationSdk.startLocation(this@AutoLocationService, originalLocationCity,
                    forceLocation = forceLocation, needLocaleCityInfo, LocationDataSource(),
                    givenLatLng = givenLatLng,
                    object : LocationSdkCallback<CityInfoBean> {
                        override fun onLocationSdkCall(
                            step: Int,
                            extra: String,
                            latitude: Double,
                            longitude: Double,
                            cityData: CityInfoBean?,
                            isUsePassiveLocation: Boolean,
                            locationSourceAndError: Pair<Int, Int>?,
                        ) {
                            DebugLog.d(true, TAG, "onLocationSdkCall for scene:[$scene] at step:[$step] by extra:[$extra]")
                            // The SDK may call from any thread; every step is handled on the main
                            // thread, where postResult and the service-stopping calls run.
                            scope.launch(Dispatchers.Main) {
                                val markLocationData = getMarkLocationData(locationSourceAndError, latitude, longitude)
                                LocationReportHelper.locatingMark(scene, step, extra, markLocationData)
                                // Steps 9 and 12 clear the stored last location info and end the
                                // request as a failure. No other branch below matches these steps.
                                if (step == 9 || step == 12) {
                                   LocationSdkUtils.saveLastLocationInfo(this@AutoLocationService, "")
                                   locationFailure(scene, step, extra)
                                }
                                // When city info is wanted, only steps 8 and 7 complete the
                                // request. Steps 7 and 4 are recognised by their exact extra text,
                                // so a changed SDK message would leave the request open.
                                if (needLocaleCityInfo) {
                                    // Step 8 is a fresh city from the network. Both interception
                                    // times are reset, a city-id payload marker is recorded,
                                    // report code "3" is sent, and cityData goes on to
                                    // localeCityLocation to be saved.
                                    if (step == 8) {
                                        WeatherApplication.getAppContext().putValue(SP_KEY_LAST_TIME_INTERCEPT_TIME, 0L)
                                        WeatherApplication.getAppContext().putValue(SP_KEY_LAST_ACCURACY_INTERCEPT_TIME, 0L)
                                        collectPrivacyData()
                                        val locationKey = cityData?.locationKey ?: ""
                                        LocationReportHelper.locatingMark(scene, step, extra,
                                            LocatingPoint.Payload(
                                                "{cityId:$locationKey, showSuccessToast:true}"),
                                            markLocationData)
                                        StatisticsInternetServerUtils.reportLocationResult("3")
                                        onLocationResult(scene, step, true, latitude, longitude, cityData)
                                    } else if (step == 7 &&
                                        extra == "request city no need from net, local has same city"
                                    ) {
                                        WeatherApplication.getAppContext().putValue(SP_KEY_LAST_ACCURACY_INTERCEPT_TIME,
                                            System.currentTimeMillis())
                                        WeatherApplication.getAppContext().putValue(SP_KEY_LAST_TIME_INTERCEPT_TIME, 0L)
                                        StatisticsAppUtils.reportLocationIntercept(false)
                                        collectPrivacyData()
                                        StatisticsInternetServerUtils.reportLocationResult("2")
                                        onLocationResult(scene, step, true, latitude, longitude, null)
                                    }
                                } else {
                                    // A coordinate-only request finishes at step 6 with the raw
                                    // SDK latitude and longitude and cityId -1.
                                    if (step == 6) {
                                        collectPrivacyData()
                                        StatisticsInternetServerUtils.reportLocationResult("3")
                                        onLocationResult(scene, step, needLocaleCityInfo = false, latitude, longitude)
                                    }
                                }
                                // Handled for both request kinds. needLocaleCityInfo is passed as
                                // true here, so even a coordinate-only request is answered with
                                // the stored location city.
                                if (step == 4 && extra == "location interval no meet") {
                                    WeatherApplication.getAppContext().putValue(SP_KEY_LAST_TIME_INTERCEPT_TIME,
                                        System.currentTimeMillis())
                                    StatisticsAppUtils.reportLocationIntercept(true)
                                    StatisticsInternetServerUtils.reportLocationResult("2")
                                    onLocationResult(scene, step, true, latitude, longitude, null)
                                }
                            }
                        }
                    }, scene = scene)
            } catch (t: Throwable) {
                // Catches failures before or during the SDK start and switches to the main thread,
                // because postResult stops the service.
                DebugLog.e(true, TAG, "startGetLocation err:${t.message}")
                withContext(Dispatchers.Main) {
                    locationFailure(scene, 0, "startGetLocation err:${t.message}")
                }
            }
        }
    }

    private fun getMarkLocationData(
        locationSourceAndError: Pair<Int, Int>?,
        latitude: Double,
        longitude: Double,
    ): LocatingPoint.LocationData {
        // -1 stands for an unknown source or HTTP error when the SDK gave no pair.
        val source = locationSourceAndError?.first ?: -1
        val error = locationSourceAndError?.second ?: -1
        // The exp build records only source and error, without coordinates.
        val markLocationData: LocatingPoint.LocationData = if (!AppFeature.isExpVersion) {
            LocatingPoint.LocationData(source, latitude, longitude, httpErrorCode = error)
        } else {
            LocatingPoint.LocationData(source, httpErrorCode = error)
        }
        return markLocationData
    }

    private fun collectPrivacyData() {
        // Skipped below OS12. Otherwise a record of type 1 with empty content is written on an IO
        // thread.
        if (!SystemProp.isAboveOS12()) {
            DebugLog.d(true, TAG, "collectPrivacyData skip not support below OS12")
            return
        }
        scope.launch(Dispatchers.IO) {
            val privacyCollectHelper = PrivacyCollectHelper.getInstance()
            var data = privacyCollectHelper.makeDataWithOriginalContent(1, "")
            privacyCollectHelper.insertPrivacyCollectionData(data)
        }
    }

    private fun onLocationResult(
        scene: Int = -1,
        step: Int,
        needLocaleCityInfo: Boolean,
        latitude: Double,
        longitude: Double,
        cityData: CityInfoBean? = null,
        isUsePassiveLocation: Boolean = false,
    ) {
        DebugLog.d(true, TAG, "onLocationResult->needLocaleCityInfo:$needLocaleCityInfo")
        // True leads to the city path, which may save cityData. False posts the coordinates
        // directly with flag 2, cityId -1 and empty key and name.
        if (needLocaleCityInfo) {
            localeCityLocation(scene, latitude, longitude, cityData)
        } else {
            postResult(scene, step, 2, -1, latitude, longitude,
                "", "",
                "network location success", isUsePassiveLocation)
        }
    }

    private fun sendLocationEndBroadcast() {
        // Sends the task-complete action through LocalBroadcastManager, so only receivers inside
        // this process get it.
        DebugLog.i(TAG, "sendLocationEndBroadcast")
        val intent = Intent()
        intent.action = "com.oplus.weather.service.task_complete"
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent) //发送本地广播

    }

    private fun localeCityLocation(scene: Int = -1, latitude: Double, longitude: Double, cityData: CityInfoBean? = null) {
        // Saves the server's city and settings, then answers with whatever location city is stored
        // afterwards. With null cityData, as in steps 7 and 4, it goes straight to reading the
        // stored city.
        DebugLog.d(TAG, "localeCityLocation")
        MainScope().launch(Dispatchers.IO) {
            val attendCityService = AttendCityService()
            cityData?.let {
                // When the check returns true, the request fails at step 8 and nothing is saved.
                if (WeatherDataCheckUtils.checkLocationAndCastOffIfNeeded(it)) {
                    withContext(Dispatchers.Main) {
                        locationFailure(scene, 8, "locationKey unavailable")
                    }
                    return@launch
                }
                // Each of the three server settings is stored only when present and greater than
                // zero; a 0 or null keeps the previously saved value.
                if (it.locationAccuracyConfigBean != null) {
                    val localIntervalTime = it.locationAccuracyConfigBean?.locationInterval
                    if (localIntervalTime != null && localIntervalTime > 0) {
                        LocationSdkUtils.saveLocationInterval(WeatherApplication.getAppContext(), localIntervalTime)
                    }
                }
                if (it.locationAccuracyConfigBean != null) {
                    val localAccuracy = it.locationAccuracyConfigBean?.locationAccuracy
                    if (localAccuracy != null && localAccuracy > 0) {
                        LocationSdkUtils.saveLocationAccuracy(WeatherApplication.getAppContext(), localAccuracy)
                    }
                }
                if (it.locationAccuracyConfigBean != null) {
                    val updateTime = it.locationAccuracyConfigBean?.requestWeatherIntervalSeconds
                    if (updateTime != null && updateTime > 0) {
                        LocationSdkUtils.saveLocationRequestWeatherInterval(WeatherApplication.getAppContext(), updateTime)
                    }
                }
                val locationCity = attendCityService.getLocationCity()
                DebugLog.d(true, TAG, "localeCityLocation, lastLocationKey:" + locationCity?.locationKey
                        + ", lastPlaceId:" + locationCity?.placeId + ", currentLocationKey:"
                        + it.locationKey + ",currentPlaceId:" + it.placeId + " ")
                // The flag is true only when the stored and new cities share a locationKey but
                // differ in placeId. A first save with no stored city writes false.
                if (locationCity != null && TextUtils.equals(locationCity.locationKey,
                                it.locationKey) && !TextUtils.equals(locationCity.placeId, it.placeId)) {
                    DebugLog.d(true, TAG,"localeCityLocation, locationKey is same and placeId is changed")
                    LocationSdkUtils.saveLocationPlaceIdChange(WeatherApplication.getAppContext(), true)
                } else {
                    DebugLog.d(true, TAG,"localeCityLocation, locationKey not same or placeId not changed")
                    LocationSdkUtils.saveLocationPlaceIdChange(WeatherApplication.getAppContext(), false)
                }

                // Reads the accuracy again, because the block above may have just saved a new one
                // from this response.
                val scale = LocationSdkUtils.getLocationAccuracy(WeatherApplication.getAppContext())
                it.latitude = kotlin.runCatching {
                    BigDecimal(latitude).setScale(scale, RoundingMode.HALF_UP).toDouble()
                }.onFailure {
                    DebugLog.e(true, TAG,"localeCityLocation latitude toDouble err:${it.message}")
                }.getOrDefault(latitude)

                it.longitude = kotlin.runCatching {
                    BigDecimal(longitude).setScale(scale, RoundingMode.HALF_UP).toDouble()
                }.onFailure {
                    DebugLog.e(true, TAG,"localeCityLocation longitude toDouble err:${it.message}")
                }.getOrDefault(longitude)
                // Saves the city with the rounded coordinates written into the bean.
                // fromWeatherApp still holds the value from the start of this request.
                attendCityService.addAttendCity(it, 0, fromWeatherApp, true)
                // placeDetailStatus 4 turns street level off. Other statuses, outside the exp
                // build, refresh the local street switch config when the server and cloud support
                // it.
                if (it.placeDetailStatus == 4) {
                    DebugLog.d(true, TAG,"localeCityLocation  placeDetailStatus value is 4,so revise setting value :0")
                    StreetManager.updateStreetLevelOpenStatus(false)
                } else {
                    if (AppFeature.isExpVersion) {
                        // Leaves only the let block; the stored city is still read and posted
                        // below.
                        return@let
                    }
                    if (StreetManager.getServerAndCloudIsSupportStreetLevel(it.placeDetailStatus)) {
                        StreetManager.updateStreetSwitchConfigToLocal()
                    }
                }
            }
            // Read again after the save, so the answer carries the stored row's id, name and
            // coordinates.
            val currentCity = attendCityService.getLocationCity()
            withContext(Dispatchers.Main) {
               // -99.0 and -189.0 are only placeholders; a null city takes the failure branch in
               // handleCityLocation regardless of them.
               handleCityLocation(scene, currentCity?.latitude ?: -99.0,
                        currentCity?.longitude ?: -189.0,
                        currentCity)
            }
        }
    }

    private fun handleCityLocation(scene: Int = -1, latitude: Double, longitude: Double,
        locationCity: IAttendCity?): Boolean {
        // A stored city is posted as step 8 with flag 2. A missing one becomes a step-8 failure
        // with "save locate city error".
        if (locationCity != null) {
            postResult(scene, 8, 2,
                locationCity.id, latitude, longitude,
                locationCity.locationKey ?: "", locationCity.cityName ?: "",
                "network location success")
        } else {
            DebugLog.e(true, TAG, "localeCityLocation locationCity is null.")
            locationFailure(scene, 8, "save locate city error")
            return false
        }
        return false
    }

    fun removeLocationResultInterface() {
        // Queued callers will not be notified, but the running request still ends through
        // postResult and stops the service.
        locationResult.clear()
    }

    private fun locationFailure(scene: Int = -1, step: Int, extra: String) {
        // Sends result code "4" and posts flag 1 with cityId -1, coordinates -1.0 and empty key
        // and name; extra carries the reason.
        DebugLog.d(true, TAG, "locationFailure for scene#$scene at step#$step by extra:$extra")
        StatisticsUtils.setEventLocaleErrorStatus(extra)
        StatisticsInternetServerUtils.reportLocationResult("4")
        postResult(scene, step,
            1, -1, -1.0, -1.0, "", "", extra)
    }

    fun postResult(
        scene: Int,
        step: Int,
        flag: Int,
        cityId: Int,
        latitude: Double,
        longitude: Double,
        locationKey: String,
        name: String,
        extra: String,
        isUsePassiveLocation: Boolean = false,
    ) {
        // Coordinates are logged only in encrypted form.
        DebugLog.ds(true, TAG,"postResult for scene#$scene at step#$step by extra:$extra, " +
                "flag:$flag, cityId:$cityId, latitude:${LatLonEncryptionUtils.encrypt(latitude)}, " +
                "longitude:${LatLonEncryptionUtils.encrypt(longitude)}, locationKey:$locationKey")
        // Reset before the callbacks run, so a request started from inside a callback counts as a
        // bound caller again.
        fromWeatherApp = true
        locationResult.forEach {
            it.result.invoke(scene, step, flag, cityId, latitude, longitude, locationKey, name, extra)
        }
        // Passive-location results are also published on LiteEventBus under
        // "passive_location_data_type".
        if (isUsePassiveLocation) {
            LiteEventBus.instance.send("passive_location_data_type",
                LocationResult(scene, step, flag, cityId, latitude, longitude, locationKey, name, extra))
        }
        // Cleared only after every queued callback has run. A request queued after this point
        // waits for the next SDK result, which this service no longer starts because stopLocation
        // follows.
        locationResult.clear()
        LocationSdk.stopLocation()
        sendLocationEndBroadcast()
        // stopSelf, together with stopForeground(true), ends the service and removes its
        // notification after every result.
        stopSelf()
        stopForeground(true)
    }

    /**
     * Gives bound callers the service instance so they can call startGetLocation and
     * removeLocationResultInterface directly.
     */
    internal inner class AutoLocationBinder : Binder() {
        @Suppress("unused")
        fun getService(): AutoLocationService {
            return this@AutoLocationService
        }
    }

    /**
     * Wraps one caller's callback. Its code argument receives postResult's flag (2 for success, 1
     * for failure) and nid receives the locationKey.
     */
    inner class LocationResultWrapper(
        val result: (
            scene: Int,
            step: Int,
            code: Int,
            cityId: Int,
            latitude: Double,
            longitude: Double,
            nid: String,
            cityName: String,
            errorMessage: String,
        ) -> Unit,
    )
}
