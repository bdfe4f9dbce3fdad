/*
 * Checks location permission, network state and location providers, and keeps location and
 * weather-request bookkeeping in one private SharedPreferences file named by
 * PREFERENCE_SETTINGS_NAME. The last location is written as a string through
 * LatLonEncryptionUtils, read back through its reverse call, then parsed into LocationInfo with
 * Gson by getLastLocation and getUseLastLocation. getUseLastLocation decides whether a fresh
 * Location replaces the stored one, using the stored time and accuracy and then isSameLocation.
 * isSameLocation rounds both coordinate pairs to the decimal places stored under
 * LOCATION_ACCURACY, which getAccuracyScale also turns into a power of ten.
 */
package com.oplus.weather.location.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.weather.location.bean.LocationInfo
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow

object LocationSdkUtils {
    private const val TAG = "LocationSdkUtils"

    /**
     * Every getter and setter opens this same file with mode 0 (MODE_PRIVATE), so all keys below
     * share one store.
     */
    private const val PREFERENCE_SETTINGS_NAME = "data"
    private const val LAST_LOCATION_TIME = "last_location_time"
    private const val LAST_LOCATION_REQUEST_NET_TIME = "last_location_request_net_time"
    private const val LAST_PASSIVE_INFO = "last_passive_info"
    private const val LOCATION_INTERVAL = "location_interval"
    private const val LOCATION_ACCURACY = "location_accuracy"
    private const val LOCATION_REQUEST_WEATHER_INTERVAL_SECONDS = "location_request_weather_interval_seconds"
    private const val LOCATION_REQUEST_WEATHER_TIME = "location_request_weather_time"
    private const val LOCATION_PLACE_ID_CHANGE = "location_place_id_change"

    private const val BASE_NUM_10 = 10.0
    /**
     * Used by locationKeyCode: a "$" goes in after every fourth character, because the counter is
     * compared before it is incremented.
     */
    private const val ADD_CODE_INTERVAL = 3
    /**
     * Scale returned by getAccuracyScale when the stored accuracy is zero or negative; it equals
     * 10^ACCURACY_MUM_3.
     */
    private const val ACCURACY_SCALE = 1000
    /**
     * Default number of decimal places when no accuracy was saved; used for rounding in
     * isSameLocation and as the exponent in getAccuracyScale.
     */
    private const val ACCURACY_MUM_3 = 3

    /**
     * In milliseconds; a stored location older than this, measured against
     * System.currentTimeMillis(), is never reused.
     */
    const val PASSIVE_LOCATION_INTERVAL = 30 * 60 * 1000 // 30分钟
    const val DEAULT_LOCATION_REQUEST_WEATHER_INTERVAL_SECONDS = 300 // 默认的请求天气间隔 300s
    /**
     * Sentinel values; isValidCoordinate rejects a coordinate only when it equals one of them
     * exactly.
     */
    const val INVALID_LATITUDE = -99.0
    const val INVALID_LONGITUDE = -189.0
    const val DEFAULT_HACC = 1000.0f // 默认的定位精度

    /**
     * 判断坐标是否有效
     */
    @JvmStatic
    fun isValidCoordinate(latitude: Double, longitude: Double): Boolean {
        // compareTo returns 0 only for an exact match, so -99.0 is invalid but -99.0000001 counts
        // as valid.
        val isAvailableLatitude: Boolean = latitude.compareTo(INVALID_LATITUDE).let { Integer.signum(it) != 0 }
        val isAvailableLongitude: Boolean = longitude.compareTo(INVALID_LONGITUDE).let { Integer.signum(it) != 0 }
        LocationSdkLog.d(TAG, "isValidCoordinate: $isAvailableLatitude, $isAvailableLongitude")
        return isAvailableLatitude && isAvailableLongitude
    }

    /**
     * 判断网络是否可用
     */
    @JvmStatic
    fun isNetAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info: NetworkInfo? = null
        try {
            // If reading the active network throws, info stays null and the method returns false
            // instead of propagating the error.
            info = connectivityManager.activeNetworkInfo
        } catch (e: Throwable) {
            LocationSdkLog.e( TAG, "networkInfo err:${e.message}")
        }

        // The network must be present, reported available and in the CONNECTED state; a connecting
        // network returns false.
        return (
                info != null && info.isAvailable && info.state === NetworkInfo.State.CONNECTED
                )
    }

    /**
     * 判断定位权限是否允许（大致定位或者精准定位）
     */
    @JvmStatic
    fun isLocationPermissionGranted(context: Context): Boolean {
        val coarseLocation = (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
        val fineLocation: Boolean = (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
        LocationSdkLog.d(TAG, "coarseLocation:$coarseLocation, fineLocation:$fineLocation")
        // Either permission is enough, so coarse-only access still returns true.
        return (coarseLocation || fineLocation)
    }


    /**
     * 判断网络定位是否可用
     */
    @JvmStatic
    fun isLocationNetworkProviderEnable(context: Context): Boolean {
        return try {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            val isProviderEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
            // A system setting can veto an enabled provider: the value 1 disables it, while a
            // missing key reads as 0 and leaves it on.
            val isDisableProviderSetting = Settings.System.getInt(context.contentResolver, "network_provider_disable", 0) == 1
            isProviderEnabled && !isDisableProviderSetting
        } catch (e: Throwable) {
            LocationSdkLog.e( TAG, "isLocationNetworkProviderEnable err:${e.message}")
            false
        }
    }

    /**
     * 判断gps是否可用
     */
    @JvmStatic
    fun isLocationGpsProviderEnable(context: Context): Boolean {
        return try {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            val isProviderEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
            // Same veto rule as the network provider, but under the GPS-specific setting key.
            val isDisableProviderSetting = Settings.System.getInt(context.contentResolver, "gps_provider_disable", 0) == 1
            isProviderEnabled && !isDisableProviderSetting
        } catch (e: Throwable) {
            LocationSdkLog.e( TAG, "isLocationGpsProviderEnable err:${e.message}")
            false
        }
    }

    /**
     * 判断定位服务是否开启
     */
    @JvmStatic
    fun isLocationServiceEnable(context: Context): Boolean {
        return try {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // A null LocationManager also yields false.
            locationManager?.isLocationEnabled ?: false
        } catch (e: Throwable) {
            LocationSdkLog.e( TAG, "isLocationServiceEnable err:${e.message}")
            false
        }
    }

    /**
     * 获取上次定位时间
     */
    @JvmStatic
    fun getLastLocationTime(context: Context): Long {
        // Returns -1 when no location time has been saved yet.
        return context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).getLong(
            LAST_LOCATION_TIME, -1
        )
    }

    /**
     * 保存定位时间
     */
    @JvmStatic
    fun saveLocationTime(context: Context, locationTime: Long) {
        // The core-ktx edit block applies the change asynchronously, so a read in the same moment
        // may still see the old value.
        context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).edit { putLong(
            LAST_LOCATION_TIME, locationTime) }
    }

    /**
     * 保存上次网络定位请求时间
     */
    @JvmStatic
    fun saveLocationRequestNetTime(context: Context, locationTime: Long) {
        context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).edit { putLong(
            LAST_LOCATION_REQUEST_NET_TIME, locationTime) }
    }

    /**
     * 获取上次网络定位请求时间
     */
    @JvmStatic
    fun getLastLocationRequestNetTime(context: Context): Long {
        // Returns -1 when no network request time has been saved yet.
        return context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).getLong(
            LAST_LOCATION_REQUEST_NET_TIME, -1
        )
    }


    /**
     * 保存上次定位信息
     * @param context 上下文
     * @param passiveLocationInfo 位置信息
     */
    @JvmStatic
    fun saveLastLocationInfo(context: Context, passiveLocationInfo: String) {
        // 需要加密
        val str  = LatLonEncryptionUtils.replaceCoordinatesGeneral(passiveLocationInfo) ?:  passiveLocationInfo
        // When replaceCoordinatesGeneral returns null, the plain input string is stored instead.
        context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).edit { putString(LAST_PASSIVE_INFO, str) }
    }


    /**
     * 获取上次定位信息
     */
    @JvmStatic
    fun getLastLocationInfo(context: Context): String? {
        // 需要解密
        val str  = context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).getString(
                LAST_PASSIVE_INFO, "")
            ?: ""

        // A missing key is read as an empty string, and a null result from the decrypt call falls
        // back to the raw stored text, so this never returns null.
        return LatLonEncryptionUtils.replaceCoordinatesGeneralDecrypt(str) ?: str
    }

    /**
     * 获取上次定位信息
     */
    @JvmStatic
    fun getLastLocation(context: Context): LocationInfo? {
        val locationInfoStr = getLastLocationInfo(context)
        // Empty stored text skips Gson; malformed JSON is logged and also yields null.
        return if (!locationInfoStr.isNullOrEmpty()) {
            try {
                Gson().fromJson(locationInfoStr, LocationInfo::class.java)
            }  catch (e: JsonSyntaxException) {
                LocationSdkLog.e(TAG, "getLastLocation error $e")
                return null
            }
        } else {
            LocationSdkLog.i(TAG, "getLastLocation isNullOrEmpty")
            return null
        }
    }

    /**
     * Inserts "$" after every fourth character, including at the very end. For example, "abcdefgh"
     * gives "abcd$efgh$", "abc" gives "abc" and an empty payload gives "".
     */
    @JvmStatic
    fun locationKeyCode(payload: String): String {
        var count = 0
        val builder = StringBuilder()
        payload.toCharArray().forEach {
            builder.append(it)
            // count++ compares the old value, so the match happens on the fourth character (count
            // 0,1,2,3); the reset then starts the next group.
            if (ADD_CODE_INTERVAL == count++) {
                builder.append("$")
                count = 0
            }
        }
        return builder.toString()
    }


    /**
     * 保存定位间隔
     */
    @JvmStatic
    fun saveLocationInterval(context: Context, locationInterval: Long) {
        context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).edit { putLong(
            LOCATION_INTERVAL, locationInterval) }
    }

    /**
     * 获取定位间隔
     */
    @JvmStatic
    fun getLocationInterval(context: Context): Long {
        // Returns 180000 when no interval has been saved.
        return context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).getLong(
                LOCATION_INTERVAL, 180000L
        )
    }

    /**
     * 保存定位精度
     */
    @JvmStatic
    fun saveLocationAccuracy(context: Context, locationAccuracy: Int) {
        context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).edit { putInt(
            LOCATION_ACCURACY, locationAccuracy) }
    }

    /**
     * 获取定位精度
     */
    @JvmStatic
    fun getLocationAccuracy(context: Context): Int {
        // The value is a number of decimal places, default 3.
        return context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).getInt(
                LOCATION_ACCURACY, ACCURACY_MUM_3
        )
    }

    /**
     * 获取定位精度 缩放值
     */
    @JvmStatic
    fun getAccuracyScale(context: Context): Int {
        val locationAccuracy = getLocationAccuracy(context)
        LocationSdkLog.d(TAG, "getAccuracyScale, locationAccuracy:$locationAccuracy")
        // A positive value becomes 10^accuracy; for example, 4 gives 10000 and the default 3 gives
        // 1000. Zero or a negative value falls back to ACCURACY_SCALE.
        return if (locationAccuracy > 0.0) {
            BASE_NUM_10.pow(locationAccuracy.toDouble()).toInt()
        } else {
            ACCURACY_SCALE
        }
    }

    /**
     * 判断是否需要请求新的位置
     */
    @JvmStatic
    fun getUseLastLocation(context: Context, location: Location): Pair<Boolean, LocationInfo> {
        val locationInfoStr = getLastLocationInfo(context)
        if (!locationInfoStr.isNullOrEmpty()) {
            val lastLocationInfo = try {
                Gson().fromJson(locationInfoStr, LocationInfo::class.java)
            } catch (e: JsonSyntaxException) {
                LocationSdkLog.e( TAG, "getUseLastLocation error $e")
                // An unparseable stored string is treated as if nothing was stored, so the new
                // location wins.
                return Pair(true, LocationInfo(location.latitude, location.longitude, location.accuracy, System.currentTimeMillis()))
            }

            // Reuse needs both a stored time within 30 minutes (abs also accepts a time up to 30
            // minutes in the future) and a stored accuracy radius no larger than the new one. For
            // example, a stored 20 m fix beats a new 50 m fix, but not a new 10 m fix.
            val useErly: Boolean = Math.abs(System.currentTimeMillis() - (lastLocationInfo.time)) < PASSIVE_LOCATION_INTERVAL
                    && (lastLocationInfo.accuracy) <= location.accuracy

            if (!useErly) {
                return Pair(true, LocationInfo(location.latitude, location.longitude, location.accuracy, System.currentTimeMillis()))
            }
            // Reached only when useErly is true, so the coordinates alone decide between reuse and
            // replace.
            val isSame: Boolean = isSameLocation(context, location, lastLocationInfo)
            if (useErly && isSame) {
                return Pair(false, LocationInfo(lastLocationInfo.latitude, lastLocationInfo.longitude, lastLocationInfo.accuracy, lastLocationInfo.time))
            }
            return Pair(true, LocationInfo(location.latitude, location.longitude, location.accuracy, System.currentTimeMillis()))
        } else {
            LocationSdkLog.i(TAG, "getUseLastLocation isNullOrEmpty")
            return Pair(true, LocationInfo(location.latitude, location.longitude, location.accuracy, System.currentTimeMillis()))
        }
    }

    /**
     * 判断是否为相同地点
     */
    @JvmStatic
    private fun isSameLocation(
        context: Context,
        location: Location,
        lastLocationInfo: LocationInfo,
    ): Boolean {
        try {
            // This stored decimal-place count sets the rounding scale for all four coordinates;
            // setScale also accepts a negative scale, which rounds to tens, hundreds and so on.
            val accuracy = getLocationAccuracy(context)

            val origin1: Double = try {
                // BigDecimal(Double) keeps the exact binary value before HALF_UP rounding. For
                // example, at 3 places 31.23456 and 31.23512 both become 31.235 and count as the
                // same place, while 31.2356 becomes 31.236 and does not.
                BigDecimal(location.latitude).setScale(accuracy, RoundingMode.HALF_UP).toDouble()
            } catch (e: Throwable) {
                LocationSdkLog.e(TAG, "isSameLocation origin latitude toDouble err:${e.message}")
                // If rounding fails, the unrounded value is compared, which then must match
                // exactly.
                location.latitude
            }

            val origin2: Double = try {
                BigDecimal(location.longitude).setScale(accuracy, RoundingMode.HALF_UP).toDouble()
            } catch (e: Throwable) {
                LocationSdkLog.e(TAG, "isSameLocation origin longitude toDouble err:${e.message}")
                location.longitude
            }

            val last1: Double = try {
                BigDecimal(lastLocationInfo.latitude).setScale(accuracy, RoundingMode.HALF_UP).toDouble()
            } catch (e: Throwable) {
                LocationSdkLog.e(TAG, "isSameLocation last latitude toDouble err:${e.message}")
                (lastLocationInfo.latitude)
            }

            val last2: Double = try {
                BigDecimal(lastLocationInfo.longitude).setScale(accuracy, RoundingMode.HALF_UP).toDouble()
            } catch (e: Throwable) {
                LocationSdkLog.e(TAG, "isSameLocation last longitude toDouble err:${e.message}")
                (lastLocationInfo.longitude)
            }

            // Both rounded latitude and longitude must be equal; the longitude is compared first.
            val isSameLocation = ((last2.compareTo(origin2) == 0) && (last1.compareTo(origin1) == 0))

            LocationSdkLog.d(TAG, "isSameLocation isSame $isSameLocation")
            return isSameLocation
        } catch (e: Throwable) {
            LocationSdkLog.e( TAG, "isSameLocation error: ${e.message}")
            // Any failure counts as a different place, so getUseLastLocation then takes the new
            // location.
            return false
        }
    }

    /**
     * 保存请求天气间隔
     */
    @JvmStatic
    fun saveLocationRequestWeatherInterval(context: Context, requestWeatherInterval: Int) {
        context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).edit { putInt(
            LOCATION_REQUEST_WEATHER_INTERVAL_SECONDS, requestWeatherInterval) }
    }

    /**
     * 获取请求天气间隔
     */
    @JvmStatic
    fun getLocationRequestWeatherInterval(context: Context): Int {
        // Value in seconds; DEAULT_LOCATION_REQUEST_WEATHER_INTERVAL_SECONDS (300) is returned
        // when nothing was saved.
        return context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).getInt(
                LOCATION_REQUEST_WEATHER_INTERVAL_SECONDS,
                DEAULT_LOCATION_REQUEST_WEATHER_INTERVAL_SECONDS
        )
    }


    /**
     * 保存是否需要更新地点id
     */
    @JvmStatic
    fun saveLocationPlaceIdChange(context: Context, placeIdChange: Boolean) {
        context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).edit { putBoolean(
                LOCATION_PLACE_ID_CHANGE, placeIdChange
        ) }
    }

    /**
     * 获取是否需要更新地点id
     */
    @JvmStatic
    fun getLocationPlaceIdChange(context: Context): Boolean {
        // Defaults to false when the flag was never written.
        return context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).getBoolean(
                LOCATION_PLACE_ID_CHANGE, false
        )
    }

    /**
     * 保存上次请求天气时间
     */
    @JvmStatic
    fun saveLocationRequestWeatherTime(context: Context, time: Long) {
        context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).edit { putLong(
                LOCATION_REQUEST_WEATHER_TIME, time) }
    }

    /**
     * 获取上次请求天气时间
     */
    @JvmStatic
    fun getLastLocationRequestWeatherTime(context: Context): Long {
        // Unlike the other timestamps, this one defaults to 0 rather than -1 when never saved.
        return context.getSharedPreferences(PREFERENCE_SETTINGS_NAME, 0).getLong(
                LOCATION_REQUEST_WEATHER_TIME, 0
        )
    }

    /**
     * A reported accuracy radius must be strictly below the threshold (100 m by default), so
     * exactly 100 m is not accurate. Without an accuracy value, only a fix from the GPS provider
     * counts.
     */
    @JvmStatic
    fun isAccurateLocation(location: Location, accuracyThreshold: Float = 100f): Boolean {
        val isAccurateLoc = if (location.hasAccuracy()) {
            // 判断定位精度是否小于阈值
            location.accuracy < accuracyThreshold
        } else {
            // 位置无精度信息时，使用备选方案（如判断是否为GPS定位）
            location.provider == LocationManager.GPS_PROVIDER
        }
        LocationSdkLog.d(TAG, "Location accuracy: ${location.accuracy}m, isAccurate: $isAccurateLoc")
        return isAccurateLoc
    }
}
