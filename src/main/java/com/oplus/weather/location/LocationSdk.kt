/*
 * Serves as the location SDK's single entry point. It holds the passive-location settings, lazily
 * builds one shared LocationController and forwards start, stop and status calls to it. On a hot
 * start it answers whether the device has moved far enough to refresh location and weather. That
 * check reads the saved LocationInfo and the newest last-known system fix, compares their distance
 * against a threshold, and keeps the fix accuracy in curLocationAcc so that a later
 * saveLastLocationInfo stores it with the coordinates.
 */
package com.oplus.weather.location

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.google.gson.Gson
import com.oplus.weather.location.bean.LocationInfo
import com.oplus.weather.location.bean.OriginalLocationCity
import com.oplus.weather.location.network.ICityNetSource
import com.oplus.weather.location.utils.LocationSdkLog
import com.oplus.weather.location.utils.LocationSdkUtils
import kotlin.jvm.JvmStatic

object LocationSdk {
    private const val TAG = "LocationSdk"

    /**
     * Passive-location defaults in milliseconds and meters: both report times are 60 000 ms (one
     * minute), while the distance is 10 m for the app and 100 m for the weather service; init
     * copies one pair into the mutable fields below.
     */
    const val PASSIVE_LOCATION_WEATHER_MIN_TIME = 1000L * 60
    const val PASSIVE_LOCATION_WEATHER_SERVICE_MIN_TIME = 1000L * 60
    const val PASSIVE_LOCATION_WEATHER_MIN_DISTANCE = 10.0f
    const val PASSIVE_LOCATION_WEATHER_SERVICE_MIN_DISTANCE = 100.0f

    /**
     * Three minutes is 180 000 ms and the net-request interval is 86 400 000 ms, one day; the two
     * distances are 200 m and 4 000 m.
     */
    const val DEFAULT_LOCATION_INTERVAL = 1000L * 60 * 3
    const val DEFAULT_LOCATION_REQUEST_NET_INTERVAL = 1000L * 60 * 60 * 24
    const val DISTANCE_200M = 200f
    const val DISTANCE_4KM  = 4000f

    /**
     * Guards the lazy creation of locationController, so that concurrent first calls to
     * startLocation build only one controller.
     */
    private val controllerLock = Object()
    /**
     * Built from the application context, so this static reference does not hold an Activity; it
     * stays null until the first startLocation, so before that the stop methods do nothing and
     * isLocating reports false.
     */
    @SuppressLint("StaticFieldLeak")
    private var locationController: LocationController<*>? = null
    internal var calibrationSupport: com.oplus.weather.location.calibration.ICalibrationSupport? = null
    /**
     * Consulted by LocationExtraCode.getExtraCode for extra strings it does not know; only one
     * converter is held, and a new registration replaces the old one.
     */
    internal var extraConvertCode: LocationSdkCallback.ILocationExtraConvertCode? = null
    /**
     * Starts at the one-minute, 10 m app values; init and the two setters overwrite these fields,
     * and the last call wins.
     */
    internal var passiveLocationMinReportTime: Long = PASSIVE_LOCATION_WEATHER_MIN_TIME
    internal var passiveLocationMinDistance: Float = PASSIVE_LOCATION_WEATHER_MIN_DISTANCE

    /**
     * 位置服务初始化
     * @param enableLog 是否开启日志
     * @param isExp 是否为OVERSEA
     * @param isWeatherService 是否为Weather Service 使用
     */
    @JvmStatic
    fun init(enableLog: Boolean,isExp: Boolean, isWeatherService: Boolean) {
        // isExp goes only to the logging setup and does not affect the passive settings.
        LocationSdkLog.init(enableLog, isExp)

        val distance: Float
        val minTime: Long
        // Example: the weather service gets 60 000 ms and 100 m, everything else 60 000 ms and 10
        // m. Both branches go through the public setters, so a setter called after init overrides
        // this choice.
        if (isWeatherService) {
            minTime = PASSIVE_LOCATION_WEATHER_SERVICE_MIN_TIME
            distance = PASSIVE_LOCATION_WEATHER_SERVICE_MIN_DISTANCE
            setPassiveLocationMinReportTime(minTime)
            setPassiveLocationMinDistance(distance)
        } else {
            minTime = PASSIVE_LOCATION_WEATHER_MIN_TIME
            distance = PASSIVE_LOCATION_WEATHER_MIN_DISTANCE
            setPassiveLocationMinReportTime(minTime)
            setPassiveLocationMinDistance(distance)
        }
    }

    /**
     * 开始定位
     * @param context Context
     * @param originalLocationCity 当前缓存的城市数据
     * @param forceLocation 是否强制定位，如果为true，即使定位距离没有超过检查距离，也会走网络定位
     * @param needCityFromNet 是否需要根据经纬度从网络获取城市信息，默认为true
     * @param cityNetSource 如果需要根据经纬度从网络获取城市信息，则需要传入该数据源用于查询，在不需要的情况下传入null即可
     * @param givenLatLng 指定要定位的经纬度，不传则获取当前设备定位下的经纬度
     * @param locationSdkCallback 位置服务回调
     *              @param step 进度值
     *              @param extra 进度值所处位置细节
     *              @param latitude 最终定位纬度，只有当进度走完时才会传
     *              @param longitude 最终定位经度，只有当进度走完时才会传
     *              @param cityInfo 最终定位城市信息
     *              @param isUsePassiveLocation 是否最终使用被动定位，只有当进度走完时才会传
     *              @param locationSourceAndError 定位时使用的坐标源以及坐标系
     *         可以根据不同类型的定位类型（SDK外、SDK内）选择对应的extra
     *         使用 extra 和 **ExtraCode 获取最终的自定义code
     * @param scene 场景
     */
    @JvmStatic
    fun <CityInfoResult: Any> startLocation(
        context: Context,
        originalLocationCity: OriginalLocationCity,
        forceLocation: Boolean = false,
        needCityFromNet: Boolean = true,
        cityNetSource: ICityNetSource<CityInfoResult>? = null,
        givenLatLng: Pair<Double, Double>? = null,
        locationSdkCallback: LocationSdkCallback<CityInfoResult>? = null,
        scene: Int = -1
    ) {
        // The controller built by the first call is reused by every later call, whatever
        // CityInfoResult they pass; the start request itself runs outside the lock.
        synchronized(controllerLock) {
            if (locationController == null) {
                locationController = LocationController<CityInfoResult>(context.applicationContext)
            }
        }
        locationController?.startLocationWithTimeOut(
            originalLocationCity = originalLocationCity,
            forceLocation = forceLocation,
            needCityFromNet = needCityFromNet,
            cityNetSource = cityNetSource,
            locationSdkCallback = locationSdkCallback,
            scene = scene,
            givenLocation = givenLatLng
        )
    }

    /**
     * 停止被动定位
     */
    @JvmStatic
    fun stopPassiveLocation() {
        LocationSdkLog.w(TAG, "stopPassiveLocation")
        locationController?.stopPassiveLocation()
    }

    /**
     * 检测是否正在定位
     */
    @JvmStatic
    fun isLocating() = (locationController?.isLocating ?: false).also {
        LocationSdkLog.d(TAG, "isLocating: $it")
    }

    /**
     * 停止定位
     */
    @JvmStatic
    fun stopLocation() {
        locationController?.stopAndClear()
    }

    /**
     * 检查热起时是否需要更新定位与天气
     * 如果 locationInfo == null，则需要更新
     * 如果 locationInfo != null && curLocation == null，则不需要更新
     * 如果 curLocation 的时间晚于系统时间，或 locationInfo 的时间晚于 curLocation 的时间，则不需要更新
     * 如果 curLocation != null && locationInfo != null，则需要判断距离是否满足阈值
     *   如果 当前定位和缓存的定位坐标都为精确定位，则使用精确阈值计算
     *   其他情况使用粗略阈值计算
     * @param accurateThresholdMeters 精确定位的距离阈值
     * @param coarseThresholdMeters 粗略定位的距离阈值
     */
    @JvmStatic
    fun checkLocationChangeOnHotStart(
        context: Context,
        accurateThresholdMeters: Float,
        coarseThresholdMeters: Float,
        // 当前定位坐标
        curLocation: Location?,
        // 上一次定位信息
        locationInfo: LocationInfo?
    ): Boolean {
        // 上一次定位信息为空，需要更新
        if (locationInfo == null) return true
        // A saved record with no current fix leaves nothing to compare, so no update; because the
        // null-record check comes first, a missing record asks for an update even when curLocation
        // is null.
        if (curLocation == null) return false

        // A fix stamped in the future, or older than the saved record, is treated as unreliable
        // and never triggers an update.
        val currentTime = curLocation.time
        if (currentTime > System.currentTimeMillis()) {
            LocationSdkLog.d(TAG, "curLocation time is error!")
            return false
        }
        if (locationInfo.time > currentTime) {
            LocationSdkLog.d(TAG, "checkLocationChangeOnHotStart: lcoationTime =${locationInfo.time}" +
                    "  currentTime =${curLocation.time}")
            return false
        }

        // The cached values are wrapped in a Location so that distanceTo and isAccurateLocation
        // can handle both points alike.
        val locationLatLng = Location(LocationManager.PASSIVE_PROVIDER).apply {
            latitude = locationInfo.latitude
            longitude = locationInfo.longitude
            accuracy = locationInfo.accuracy
            time = locationInfo.time
        }
        // Only the cached coordinate is validated here; getCurLocationForHotStart validates the
        // current fix it returns.
        if (!LocationSdkUtils.isValidCoordinate(locationLatLng.latitude, locationLatLng.longitude))  return false
        val distanceMeters = curLocation.distanceTo(locationLatLng)
        // The accurate threshold applies only when both points are accurate. Example with
        // thresholds 200 m and 4 000 m and a distance of 1 500 m: both accurate gives 1 500 >=
        // 200, so update; either coarse gives 1 500 < 4 000, so no update.
        val threshold = if (!LocationSdkUtils.isAccurateLocation(curLocation) ||
                !LocationSdkUtils.isAccurateLocation(locationLatLng)) {
            coarseThresholdMeters
        } else {
            accurateThresholdMeters
        }
        // The comparison is inclusive, so a distance equal to the threshold already counts as a
        // change.
        if (distanceMeters >= threshold) {
            LocationSdkLog.d(TAG, "checkLocationChangeOnHotStart: " +
                    "distance=$distanceMeters m >= threshold=$threshold m, need update")
            return true
        }

        return false
    }

    /**
     * 保存上次定位信息
     * @param context Context
     * @param latitude 纬度
     * @param longitude 经度
     * @param time 时间
     */
    @JvmStatic
    fun saveLastLocationInfo(context: Context, latitude: Double, longitude: Double,
                             time: Long = System.currentTimeMillis()) {
        // curLocationAcc is set only by checkLocationChangeOnHotStartWithCoords and is 0f until
        // then, so a save made earlier records zero accuracy.
        val info = LocationInfo(latitude, longitude, curLocationAcc, time)
        // Stored as JSON text; checkLocationChangeOnHotStartWithCoords gets the record back
        // through LocationSdkUtils.getLastLocation.
        val json = Gson().toJson(info)
        LocationSdkUtils.saveLastLocationInfo(context, json)
    }

    // 用于记录当前定位的精度
    @Volatile
    private var curLocationAcc: Float = 0f

    /**
     * 获取当前位置信息，用于热起时判断是否需要更新定位与天气
     */
    fun getCurLocationForHotStart(context: Context): Location? {
        // Either fine or coarse permission is enough; with neither, no cached fix is read.
        if (context.checkSelfPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            context.checkSelfPermission(
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }

        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null

        // Only cached last-known fixes are read and no new fix is requested, so either may be
        // missing or old.
        val gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        val networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

        val gpsTime = gpsLocation?.time
        val networkTime = networkLocation?.time
        LocationSdkLog.d(TAG, "getCurLocationForHotStart gpsLocation: $gpsTime, networkLocation: $networkTime")

        return when {
            // 两者皆不为空
            gpsLocation != null && networkLocation != null -> {
                // The newer fix wins and a tie goes to GPS. A newer but invalid GPS fix falls back
                // to an older network fix. An older GPS fix with an invalid network fix yields
                // null even if GPS is valid: GPS at 1 000, invalid network at 2 000 gives null.
                if (gpsLocation.time >= networkLocation.time &&
                    LocationSdkUtils.isValidCoordinate(gpsLocation.latitude, gpsLocation.longitude)) {
                    // GPS更新
                    gpsLocation
                } else if (LocationSdkUtils.isValidCoordinate(
                        networkLocation.latitude, networkLocation.longitude)) {
                    // 网络更新值
                    networkLocation
                } else {
                    null
                }
            }
            // 仅有GPS location
            gpsLocation != null -> {
                if (LocationSdkUtils.isValidCoordinate(gpsLocation.latitude, gpsLocation.longitude)) {
                    gpsLocation
                } else {
                    null
                }
            }
            // 仅有网络location
            networkLocation != null -> {
                if (LocationSdkUtils.isValidCoordinate(networkLocation.latitude, networkLocation.longitude)) {
                    networkLocation
                } else {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * 检查热起时是否需要更新定位与天气
     * 如果 locationInfo == null，则需要更新
     * 如果 locationInfo != null && curLocation == null，则不需要更新
     * 如果 curLocation 的时间晚于系统时间，或 locationInfo 的时间晚于 curLocation 的时间，则不需要更新
     * 如果 curLocation != null && locationInfo != null，则需要判断距离是否满足阈值
     *   如果 当前定位和缓存的定位坐标都为精确定位，则使用精确阈值计算
     *   其他情况使用粗略阈值计算
     * @param accurateThresholdMeters 精确定位的距离阈值
     * @param coarseThresholdMeters 粗略定位的距离阈值
     */
    @JvmStatic
    fun checkLocationChangeOnHotStartWithCoords(
        context: Context, accurateThresholdMeters: Float,
        coarseThresholdMeters: Float): Pair<Boolean, Pair<Double, Double>?> {
        // Uses the same permission rule as getCurLocationForHotStart; without permission the
        // answer is no update and no coordinates.
        if (context.checkSelfPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Pair(false, null)
        }

        val lastLocationInfo = LocationSdkUtils.getLastLocation(context)
        val curLocation = getCurLocationForHotStart(context)
        // The result is (needUpdate, coords); a false check ends here with null coordinates.
        val checkReturn = checkLocationChangeOnHotStart(context, accurateThresholdMeters,
            coarseThresholdMeters, curLocation, lastLocationInfo)
        if (!checkReturn) {
            return Pair(false, null)
        }

        // Reached only when there is neither a saved record nor a current fix, because a null
        // curLocation otherwise makes the check return false; the caller gets an update request
        // without coordinates.
        if (curLocation == null) {
            LocationSdkLog.d(TAG, "checkLocationChangeOnHotStart: curLocation is null")
            return Pair(true, null)
        }
        // Kept so that the caller's next saveLastLocationInfo records this fix's accuracy
        // alongside its coordinates.
        curLocationAcc = curLocation.accuracy
        LocationSdkLog.d(TAG, "checkLocationChangeOnHotStartWithCoords: needUpdate true")
        val coords = Pair(curLocation.latitude, curLocation.longitude)
        return Pair(true, coords)
    }

    /**
     * 获取校准框架支持
     */
    @JvmStatic
    fun getCalibrationSupport() = calibrationSupport

    /**
     * 注册自定义Code码
     * @param convert ILocationExtraConvertCode
     */
    @JvmStatic
    fun registerCustomLocationExtraConvertCode(convert: LocationSdkCallback.ILocationExtraConvertCode) {
        extraConvertCode = convert
    }

    /**
     * 设置校准框架支持
     * @param calibrationSupport ICalibrationSupport
     */
    @JvmStatic
    fun setCalibrationSupport(calibrationSupport: com.oplus.weather.location.calibration.ICalibrationSupport) {
        this.calibrationSupport = calibrationSupport
    }

    /**
     * 手动设置passive location min distance
     * @param minDistance 距离间隔
     */
    @JvmStatic
    fun setPassiveLocationMinDistance(minDistance: Float) {
        // The value is stored as given, with no range check.
        this.passiveLocationMinDistance = minDistance
    }

    /**
     * 手动设置passive location min time
     * @param minReportTime 最小上报时间
     */
    @JvmStatic
    fun setPassiveLocationMinReportTime(minReportTime: Long) {
        this.passiveLocationMinReportTime = minReportTime
    }
}
