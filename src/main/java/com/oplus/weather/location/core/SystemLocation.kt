/*
 * Requests a location fix from a system provider, the network provider by default, and reports the
 * outcome to the inner result callback. startLocalLocation reports code 5, then clears any earlier
 * request and records the start time. It binds the shared companion listener through a weak
 * reference and registers it. For the network provider with GPS enabled, it registers network at
 * once and adds GPS after a 3-second delay. The first fix makes the listener call
 * stopLocalLocation, which removes all updates and any pending GPS runnable, so a start normally
 * ends at its first fix.
 */
package com.oplus.weather.location.core

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import com.google.gson.Gson
import com.oplus.weather.location.bean.LocationInfo
import com.oplus.weather.location.utils.LocationSdkLog
import com.oplus.weather.location.utils.LocationSdkUtils
import java.lang.ref.WeakReference

class SystemLocation(context: Context, locationType: String = LocationManager.NETWORK_PROVIDER, handler: Handler,
                     innerLocationResultCallback: LocationResultCallbackInner) :
    AbsLocalLocation(context, locationType, handler, innerLocationResultCallback) {
    companion object {
        /**
         * Shared by every SystemLocation. The weak reference lets the instance be collected while
         * the listener is registered; then fixes are neither stopped nor reported.
         */
        private val locationListener = ProviderLocationListener()
        /**
         * Minimum interval in milliseconds and minimum distance in meters, passed to every
         * requestLocationUpdates call here. DELAYED_TIME is the wait in milliseconds before GPS is
         * added.
         */
        const val MIN_TIME = 5000L
        const val DELAYED_TIME = 3000L
        const val MIN_DISTANCE = 5.0f
        const val TAG = "SystemLocation"
    }

    private val locationManager: LocationManager? by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    /**
     * The pending delayed GPS registration. It is non-null only between postDelayed and either its
     * own run or stopLocalLocation.
     */
    private var gpsLocationRunnable: Runnable? = null
    /**
     * Wall-clock start time, read only to log how long the fix took.
     */
    var startLocationTime = 0L

    @SuppressLint("MissingPermission")
    override fun startLocalLocation(scene: Int) {
        // Code 5 is reported first. The stop that follows makes a repeated start replace earlier
        // requests rather than stack them, and it cancels a GPS runnable left from a previous
        // start.
        innerLocationResultCallback.onLocationResult(5, "network location start",
            sceneAndSource = Pair(scene, LocationFactory.getLocationSourceInt(locationType)))
        // 停止定位
        stopLocalLocation()
        startLocationTime = System.currentTimeMillis()
        locationListener.apply {
            systemLocation = WeakReference(this@SystemLocation)
            this.scene = scene
            this.locationType = this@SystemLocation.locationType
        }

        LocationSdkLog.i(TAG, "startLocalLocation, startTime:$startLocationTime, locationType:${locationType}" +
                " listener:${locationListener.hashCode()}")

        runCatching {
            locationManager?.run {
                // Example: the network type with GPS enabled registers network now and GPS at 3000
                // ms. If a network fix arrives at 1200 ms, stopLocalLocation removes the runnable
                // and GPS is never requested. Any other type registers only that provider.
                if (locationType == LocationManager.NETWORK_PROVIDER
                    && LocationSdkUtils.isLocationGpsProviderEnable(context)) {
                    // 对于 NETWORK_PROVIDER， 如果存在 gps 则 至少先用 wifi 定位, 而且是延迟一段时间用 gps 定位
                    requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME, MIN_DISTANCE, locationListener,
                        handler.looper)
                    gpsLocationRunnable = object : Runnable {
                        override fun run() {
                            // The field is cleared first so a later stop does not try to remove a
                            // runnable that already ran. Rebinding points the shared listener back
                            // at this instance even if another start rebound it during the delay.
                            gpsLocationRunnable = null
                            LocationSdkLog.i(TAG, "startLocalLocation run gpsLocationRunnable")
                            locationListener.systemLocation = WeakReference(this@SystemLocation)
                            requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                MIN_TIME, MIN_DISTANCE, locationListener,
                                handler.looper)
                        }
                    }
                    handler.postDelayed(gpsLocationRunnable!!, DELAYED_TIME)
                } else {
                    requestLocationUpdates(locationType, MIN_TIME, MIN_DISTANCE, locationListener,
                        handler.looper)
                }
            } ?: run {
                // Reached when the location service is absent. It is reported with the same code
                // as an exception but without calling stop.
                LocationSdkLog.w(TAG, "locationManager is null")
                innerLocationResultCallback.onLocationResult(11, "location manager null", -99.0, -189.0,
                    sceneAndSource = Pair(scene, LocationFactory.getLocationSourceInt(locationType)))
            }
        }.onFailure {
            LocationSdkLog.e(TAG, "startLocalLocation Exception: ${it.message}")
            stopLocalLocation()
            innerLocationResultCallback.onLocationResult(11, "has exception：${it.message}", -99.0, -189.0,
                sceneAndSource = Pair(scene, LocationFactory.getLocationSourceInt(locationType)))
        }
    }

    override fun stopLocalLocation() {
        LocationSdkLog.i(TAG, "stopLocalLocation remove listener:${locationListener.hashCode()}")
        runCatching {
            // The delayed GPS request is cancelled before updates are removed; otherwise it could
            // register GPS again after this stop.
            gpsLocationRunnable?.let {
                LocationSdkLog.i(TAG, "stopLocalLocation remove gpsLocationRunnable")
                handler.removeCallbacks(it)
                gpsLocationRunnable = null
            }
            locationManager?.removeUpdates(locationListener)
        }.onFailure {
            LocationSdkLog.e(TAG, "stopLocalLocation remove listener error", it)
        }
    }

    class ProviderLocationListener : LocationListener {
        var systemLocation: WeakReference<SystemLocation>? = null
        var scene = -1
        var locationType: String? = null
        /**
         * All updates are stopped before the fix is examined, so even an invalid fix ends the
         * request.
         */
        override fun onLocationChanged(location: Location) {
            val endTime = System.currentTimeMillis()
            LocationSdkLog.i(TAG, "onLocationChanged, exits systemLocation: ${systemLocation != null}" +
                    " endTime:$endTime, location spendTime:${endTime - (systemLocation?.get()?.startLocationTime ?: 0L)}" +
                    " listener:${locationListener.hashCode()}")

            // When the weak reference is unset or cleared, updates stay registered and only a log
            // line is written.
            systemLocation?.get()?.stopLocalLocation() ?: LocationSdkLog.i(TAG, "onLocationChanged, systemLocation is null not stop Location")

            LocationSdkLog.ds(
                TAG,
                "currentLocation: ${location.provider}, " + " %.3f, %.3f".format(
                    location.latitude,
                    location.longitude
                )
            )
            // Invalid coordinates are reported as code 11, and nothing is saved.
            if (!LocationSdkUtils.isValidCoordinate(location.latitude, location.longitude)) {
                LocationSdkLog.d(TAG, "coordinate unavailable")
                systemLocation?.get()?.run {
                    innerLocationResultCallback?.onLocationResult(11, "coordinate unavailable", -99.0, -189.0,
                        sceneAndSource = Pair(scene, LocationFactory.getLocationSourceInt(this@ProviderLocationListener.locationType)))
                }
                return
            }
            // 当前定位是有效的
            systemLocation?.get()?.run {
                // Unlike the passive listener, this reports pair.second, which may differ from the
                // fix. It saves the fix only when pair.first is true.
                val pair = LocationSdkUtils.getUseLastLocation(context, location)
                innerLocationResultCallback.onLocationResult(6, "network location success",
                    pair.second.latitude, pair.second.longitude,
                    false, Pair(scene, LocationFactory.getLocationSourceInt(this@ProviderLocationListener.locationType)))
                // 如果满足条件则更新偏好
                if (pair.first) {
                    // Stores the raw fix coordinates and accuracy, stamped with the current
                    // wall-clock time.
                    val locationInfo = LocationInfo(location.latitude, location.longitude,
                        location.accuracy, System.currentTimeMillis())
                    LocationSdkUtils.saveLastLocationInfo(context, Gson().toJson(locationInfo))
                }
                scene = -1
            }
        }
    }
}
