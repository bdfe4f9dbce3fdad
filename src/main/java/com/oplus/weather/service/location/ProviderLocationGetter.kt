/*
 * Locates the device through the platform network provider. doGetLocation registers a listener
 * with LocationManager on the given looper and arms the base timeout. Each fix is forwarded
 * through postLocateResult as NETWORK_LOCATION_SUCCESS. Updates stay registered until
 * stopGettingLocation removes the listener and cancels the timeout. A missing LocationManager, a
 * SecurityException or an IllegalArgumentException is turned into a failure result.
 */
package com.oplus.weather.service.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.oplus.weather.utils.DebugLog

class ProviderLocationGetter(
    context: Context,
    private val looper: Looper
) : LocationGetter(context) {

    companion object {
        const val TAG = "ProviderLocationGetter"
        /**
         * Passed to requestLocationUpdates as the minimum gap between updates: 1000 ms and 100
         * metres.
         */
        const val MIN_TIME: Long = 1000
        const val MIN_DISTANCE = 100F
    }

    /**
     * The manager is resolved lazily on first use, and the safe cast yields null instead of
     * throwing when the service is not a LocationManager.
     */
    private val locationManager: LocationManager? by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    /**
     * A single listener instance is shared by all attempts, because removeUpdates needs the same
     * object that was registered.
     */
    private val locationListener = ProviderLocationListener()

    override fun stopGettingLocation() {
        DebugLog.i(TAG, "stopGettingLocation()")
        cleanResource()
        super.stopGettingLocation()
    }

    override fun doGetLocation(scene: Int) {
        LocationReportHelper.locatingMark(scene,
            Step.NETWORK_LOCATION_START, Extra.NETWORK_LOCATION_START
        )
        // The scene is set before registering, so every fix reports the scene of the latest
        // attempt.
        locationListener.scene = scene
        DebugLog.i(TAG, "doGetLocation()")
        try {
            locationManager?.run {
                requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    MIN_TIME, MIN_DISTANCE, locationListener, looper
                )
                DebugLog.d(TAG, "[doGetLocation] start: ${System.currentTimeMillis()}")
            } ?: run {
                // This branch runs when locationManager is null, and it fails the attempt right
                // away.
                postLocateFailureResult(
                    scene, Step.NETWORK_LOCATION_START,
                    Extra.FAILURE_LOCATION_MANAGER_NULL
                )
            }
        } catch (e: SecurityException) {
            DebugLog.e(TAG, "[doGetLocation] SecurityException ${e.message}")
            // Here extra carries the full stack trace text, not just the exception message.
            postLocateFailureResult(scene, Step.NETWORK_LOCATION_START, e.stackTraceToString())
        } catch (e: IllegalArgumentException) {
            DebugLog.e(TAG, "[doGetLocation] args error ${e.message}")
            postLocateFailureResult(scene, Step.NETWORK_LOCATION_START, e.stackTraceToString())
        }
    }

    inner class ProviderLocationListener(
        var scene: Int = -1
    ) : LocationListener {

        /**
         * Updates are not removed here, so every later fix (at least 1 s and 100 m apart) invokes
         * the callback again until stopGettingLocation runs.
         */
        override fun onLocationChanged(location: Location) {
            DebugLog.d(TAG, "onLocationChanged().")
            val provider = location.provider
            // The coordinates are rounded to three decimals for logging only; the result keeps
            // full precision.
            val latLng = java.lang.String.format(
                " %.3f, %.3f",
                location.latitude, location.longitude
            )
            DebugLog.ds(TAG, "currentLocation: $provider, $latLng")
            LocationReportHelper.locatingMark(scene,
                Step.NETWORK_LOCATION_SUCCESS, Extra.NETWORK_LOCATION_SUCCESS
            )
            postLocateResult(
                scene, Step.NETWORK_LOCATION_SUCCESS, LocationGetter.MSG_LOCATION_SUCCESS, -1,
                location.latitude, location.longitude, "", Extra.NETWORK_LOCATION_SUCCESS
            )
        }
    }

    private fun cleanResource() {
        DebugLog.d(TAG, "cleanResource().")
        // Removing this listener also ends the updates for every scene that reused it, and the
        // call is skipped when locationManager is null.
        locationManager?.removeUpdates(locationListener)
    }

}
