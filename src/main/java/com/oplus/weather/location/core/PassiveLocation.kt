/*
 * Listens, by default through the passive provider, for location fixes and forwards fresh,
 * acceptable ones to the inner result callback, saving each one as the last known location.
 * startLocalLocation binds the shared companion listener to this instance and registers it on the
 * handler's looper, and stopLocalLocation unregisters it. Each fix passes an accuracy check, a
 * 10-second age check, an interval check, a coordinate check and the last-location comparison, in
 * that order. The first check that fails drops the fix without a callback. Registration stays
 * active after a fix until stopLocalLocation is called.
 */
package com.oplus.weather.location.core

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import com.google.gson.Gson
import com.oplus.weather.location.LocationController
import com.oplus.weather.location.LocationSdk
import com.oplus.weather.location.bean.LocationInfo
import com.oplus.weather.location.utils.LocationSdkLog
import com.oplus.weather.location.utils.LocationSdkUtils

class PassiveLocation(
    context: Context,
    locationType: String = LocationManager.PASSIVE_PROVIDER,
    handler: Handler,
    innerLocationResultCallback: LocationResultCallbackInner
) : AbsLocalLocation(context, locationType, handler, innerLocationResultCallback) {
    companion object {
        /**
         * One listener is shared by every PassiveLocation, so the latest startLocalLocation
         * decides which instance, scene and type its fixes are reported for. removeUpdates from
         * any instance unregisters it for all of them.
         */
        private val locationListener = ProviderLocationListener()
        /**
         * Fixes older than this many milliseconds, measured on the elapsed-realtime clock, are
         * ignored.
         */
        private const val PASSIVE_LOCATION_VALID_TIME = 10 * 1000L
        private const val NANOS_PER_MILLI: Long = 1000000
        /**
         * Accuracy radius in meters above which a fix is rejected, but only while streetSwitch is
         * 1.
         */
        const val MAX_DISTANCE = 500

        const val TAG = "PassiveLocation"
    }

    private val locationManager: LocationManager? by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    /**
     * Read once when the object is built, so later changes to the system setting are not seen by
     * this instance. Reads 0 when the setting is absent.
     */
    private val streetSwitch =
        Settings.System.getInt(context.contentResolver, "street_switch", 0)

    @SuppressLint("MissingPermission")
    override fun startLocalLocation(scene: Int) {
        // Binding happens before registering so that the first callback already reports to this
        // instance and scene.
        locationListener.apply {
            passiveLocation = this@PassiveLocation
            this.scene = scene
            this.locationType = this@PassiveLocation.locationType
        }
        // requestLocationUpdates can throw, for example a SecurityException without location
        // permission. The failure becomes a result callback instead of propagating.
        runCatching {
            LocationSdkLog.w(TAG, "start passiveLocation")
            locationManager?.requestLocationUpdates(
                locationType,
                LocationSdk.passiveLocationMinReportTime,
                LocationSdk.passiveLocationMinDistance,
                locationListener,
                handler.looper
            )
        }.onFailure {
            LocationSdkLog.e(TAG, "passiveLocalLocation Exception: ${it.message}")
            // Updates are removed in case the request partly took effect, then code 11 is reported
            // with the scene and the provider's source number.
            stopLocalLocation()
            innerLocationResultCallback.onLocationResult(
                11, "has exception：${it.message}", -99.0, -189.0,
                sceneAndSource = Pair(scene, LocationFactory.getLocationSourceInt(locationType))
            )
        }
    }

    override fun stopLocalLocation() {
        LocationSdkLog.w(TAG, "stopLocalLocation remove listener:${locationListener.hashCode()}")
        // Errors from removeUpdates are only logged, so callers such as the start failure path
        // never see an exception from here.
        runCatching {
            locationManager?.removeUpdates(locationListener)
        }.onFailure {
            LocationSdkLog.e(TAG, "stopLocalLocation remove listener error", it)
        }
    }

    class ProviderLocationListener : LocationListener {
        var passiveLocation: PassiveLocation? = null
        var scene = -1
        var locationType: String? = null
        override fun onLocationChanged(location: Location) {
            // The isExp branch logs only the provider and accuracy. The other branch adds
            // coordinates rounded to three decimals.
            if (LocationSdkLog.isExp()) {
                LocationSdkLog.w(
                    TAG,
                    "currentLocation: ${location.provider}, accuracy is ${location.accuracy}"
                )
            } else {
                LocationSdkLog.ds(
                    TAG,
                    "currentLocation: ${location.provider}, " + " %.3f, %.3f".format(
                        location.latitude,
                        location.longitude
                    ) + "accuracy is ${location.accuracy}"
                )
            }

            // Nothing is reported until startLocalLocation has bound an instance. Each return
            // below drops only this fix and keeps the registration.
            passiveLocation?.run {
                // Example: with streetSwitch 1, a fix with accuracy 800 m is dropped. With
                // streetSwitch 0 the same fix goes on to the next check.
                if (streetSwitch == 1 && location.accuracy > MAX_DISTANCE.toFloat()) {
                    LocationSdkLog.i(TAG, "passiveLocation streetSwitch is $streetSwitch return")
                    return
                }
                // Example: a fix stamped 12,000 ms ago exceeds 10,000 and is dropped. A result of
                // 0 from the helper (null location, clock ahead, or error) always passes.
                if (getElapsedRealtimeAgeMillis(location) > PASSIVE_LOCATION_VALID_TIME) {
                    LocationSdkLog.i(
                        TAG,
                        "passiveLocation elapsedRealtimeAgeMillis exceed ${getElapsedRealtimeAgeMillis(location)} return."
                    )
                    return
                }
                // Defers to LocationController's interval rule with false as its flag, and drops
                // the fix when that returns false.
                if (!LocationController.checkLocationInterval(context, false)) {
                    LocationSdkLog.d(TAG, "passiveLocation checkLocationInterval return.")
                    return
                }
                if (!LocationSdkUtils.isValidCoordinate(location.latitude, location.longitude)) {
                    LocationSdkLog.e(TAG, "passiveLocation is invalid")
                    return
                }
                // Only first is read here; the raw fix coordinates are reported, not pair.second.
                val pair = LocationSdkUtils.getUseLastLocation(context, location)
                if (!pair.first) {
                    LocationSdkLog.e(TAG, "not use current passiveLocation")
                    return
                }
                LocationSdkLog.w(TAG, "use passiveLocation")
                // Uses the listener's scene and type, which come from the most recent start call
                // on any instance.
                innerLocationResultCallback.onLocationResult(
                    6, "network location success",
                    location.latitude, location.longitude, true,
                    Pair(scene, LocationFactory.getLocationSourceInt(this@ProviderLocationListener.locationType))
                )
                // Saved after the callback, stamped with the current wall-clock time rather than
                // the fix's own time.
                val locationInfo =
                    LocationInfo(location.latitude, location.longitude, location.accuracy, System.currentTimeMillis())
                LocationSdkUtils.saveLastLocationInfo(context, Gson().toJson(locationInfo))
            }
        }

        /**
         * Returns a fix's age in milliseconds. On API 33 and later this is the platform value;
         * otherwise it is now minus elapsedRealtimeNanos, divided by 1,000,000. Example: a fix at
         * 5,000,000,000 ns with now at 17,000,000,000 ns gives 12,000 ms. A fix stamped after now,
         * a null location or any exception yields 0.
         */
        fun getElapsedRealtimeAgeMillis(location: Location?): Long {
            if (location == null) {
                return 0
            } else {
                return if (Build.VERSION.SDK_INT >= 33) {
                    location.elapsedRealtimeAgeMillis
                } else try {
                    val elapsedRealtimeNanos = location.elapsedRealtimeNanos
                    val currentElapsedRealtimeNanos = getCurrentElapsedRealtimeNanos()
                    if (currentElapsedRealtimeNanos >= elapsedRealtimeNanos) {
                        (currentElapsedRealtimeNanos - elapsedRealtimeNanos) / NANOS_PER_MILLI
                    } else 0L
                } catch (exception: Throwable) {
                    LocationSdkLog.e(TAG,
                        "getElapsedRealtimeAgeMillis Exception: ${exception.message}")
                    0L
                }
            }
        }

        private fun getCurrentElapsedRealtimeNanos(): Long {
            return SystemClock.elapsedRealtimeNanos()
        }
    }
}
