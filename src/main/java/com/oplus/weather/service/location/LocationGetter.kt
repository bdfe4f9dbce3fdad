/*
 * Base class for one location attempt that is guarded by a timeout. startGettingLocation arms a
 * timeout on workHandler and then calls the subclass's doGetLocation. The subclass reports back
 * through postLocateResult or postLocateFailureResult; both cancel the timeout before invoking the
 * callback given to onLocationResult. If the timeout fires first, it stops the attempt and reports
 * a failure instead. workHandler has to be set before starting, because when it is null no timeout
 * is posted. The Scene, Step and Extra constants label the stage an attempt reached and the reason
 * it ended.
 */
package com.oplus.weather.service.location

import android.content.Context
import android.os.Handler
import com.oplus.weather.utils.DebugLog

abstract class LocationGetter(val context: Context) {

    companion object {
        const val TAG = "LocationGetter"

        /**
         * 30 * 1000 ms, so an attempt that is still silent after 30 seconds fails.
         */
        const val LOCATE_TIMEOUT: Long = 30 * 1000

        /**
         * These sentinel coordinates go with every failure. Both lie outside the valid ranges of
         * ±90 for latitude and ±180 for longitude.
         */
        const val INVALID_LATITUDE = -99.0
        const val INVALID_LONGITUDE = -189.0

        /**
         * These are the resultCode values sent to the callback; postLocateFailureResult always
         * sends MSG_LOCATION_FAILURE.
         */
        const val MSG_LOCATION_FAILURE = 1
        const val MSG_LOCATION_SUCCESS = 2
    }

    object Scene {
        const val START_SERVICE = 0
        const val CITY_MANAGER = 1
        const val WEATHER_FRAGMENT = 2
        const val QUICK_CARD_ADD_LOCATE = 3

        const val QUICK_CARD_ACTIVE = 4
        const val RAINFALL_FORECAST = 5
        const val CAR_ENV_METIS_CALL = 6

        const val UNKNOWN = -1
    }

    object Step {
        const val UNKNOWN = -1

        const val TRIGGER = 1
        const val BIND_SERVICE_START = 2
        const val BIND_SERVICE_SUCCESS = 3
        const val LOCATION_ENVIRONMENT_CHECK = 4

        const val NETWORK_LOCATION_START = 5
        const val NETWORK_LOCATION_SUCCESS = 6

        const val REQUEST_LOCATE_CITY_START = 7
        const val REQUEST_LOCATE_CITY_SUCCESS = 8
    }

    object Extra {
        const val UNKNOWN = ""

        const val TRIGGER = "location trigger"
        const val BIND_SERVICE_START = "bind service start"
        const val BIND_SERVICE_SUCCESS = "bind service success"
        const val LOCATION_ENV_CHECK = "check location environment start"

        const val NETWORK_LOCATION_START = "network location start"
        const val NETWORK_LOCATION_SUCCESS = "network location success"

        const val REQUEST_LOCATE_CITY_START = "request locate city start"
        const val REQUEST_LOCATE_CITY_SUCCESS = "request locate city success"

        const val SUCCESS = "location success"
        const val FAILURE_TIMEOUT = "location timeout"
        const val FAILURE_HANDLER_NULL = "handler null"
        const val FAILURE_SERVICE_NULL = "service null"
        const val FAILURE_LOCATING = "currently locating"
        const val FAILURE_FOREGROUND_SERVICE = "foreground service not allowed"
        const val FAILURE_BINDER_CAST = "IBinder cast error"
        const val FAILURE_LOCATION_MANAGER_NULL = "location manager null"
        const val FAILURE_HANDLER_THREAD_NULL = "handler thread null"

        const val FAILURE_NETWORK_UNAVAILABLE = "network unavailable"
        const val FAILURE_COORDINATE_UNAVAILABLE = "coordinate unavailable"
        const val FAILURE_LOCATION_KEY_UNAVAILABLE = "locationKey unavailable"
        const val FAILURE_SAVE_LOCATE_CITY = "save locate city error"

    }

    /**
     * The callback defaults to a no-op, so results posted before onLocationResult is called are
     * dropped. Only one callback is held, and each registration replaces the previous one.
     */
    private var mOnLocationResult:
            (scene: Int, step: Int, resultCode: Int, locateCode: Int,
             lat: Double, lng: Double, locationKey: String, extra: String) -> Unit =
        { _, _, _, _, _, _, _, _ -> }

    /**
     * This handler runs the timeout; while it is null, setTimeOut and the removeCallbacks calls do
     * nothing.
     */
    var workHandler: Handler? = null
    /**
     * One runnable is reused for every attempt, so removeCallbacks can find and cancel the pending
     * timeout.
     */
    private val timeOut = TimeoutRunnable()

    fun onLocationResult(
        callback: (scene: Int, step: Int, resultCode: Int, locateCode: Int,
                   lat: Double, lng: Double, locationKey: String, extra: String) -> Unit
    ) {
        mOnLocationResult = callback
    }

    fun startGettingLocation(scene: Int = -1) {
        DebugLog.d(TAG, " startGettingLocation() ")
        // The timeout is armed before doGetLocation runs, so a failure reported synchronously
        // inside doGetLocation still cancels it.
        setTimeOut(scene)
        doGetLocation(scene)
    }

    abstract fun doGetLocation(scene: Int = -1)

    /**
     * The base version only cancels the timeout; ProviderLocationGetter removes its listener first
     * and then calls this.
     */
    open fun stopGettingLocation() {
        workHandler?.removeCallbacks(timeOut)
    }

    private fun setTimeOut(scene: Int = -1) {
        // Removing the old callback first keeps at most one timeout pending when an attempt
        // restarts; the scene is overwritten, so the timeout reports the latest caller's scene.
        workHandler?.removeCallbacks(timeOut)
        timeOut.scene = scene
        workHandler?.postDelayed(timeOut, LOCATE_TIMEOUT)
    }

    inner class TimeoutRunnable(
        var scene: Int = -1
    ) : Runnable {

        override fun run() {
            DebugLog.i(TAG, "local time out.")
            // stopGettingLocation is open, so the subclass's cleanup runs before the timeout
            // failure is reported at step NETWORK_LOCATION_START.
            stopGettingLocation()
            postLocateFailureResult(
                scene,
                Step.NETWORK_LOCATION_START, Extra.FAILURE_TIMEOUT
            )
        }
    }

    /**
     * Every failure is reported with locateCode -1, the two INVALID coordinates and an empty
     * locationKey, and only the step and extra differ.
     */
    fun postLocateFailureResult(scene: Int, step: Int, extra: String) {
        workHandler?.removeCallbacks(timeOut)
        mOnLocationResult.invoke(scene, step,
            MSG_LOCATION_FAILURE, -1, INVALID_LATITUDE, INVALID_LONGITUDE, "", extra
        )
    }

    fun postLocateResult(
        scene: Int, step: Int,
        resultCode: Int, locateCode: Int,
        lat: Double, lng: Double, locationKey: String, extra: String
    ) {
        // The timeout is cancelled first so that a delivered result is not followed later by a
        // timeout failure.
        workHandler?.removeCallbacks(timeOut)
        mOnLocationResult.invoke(
            scene, step,
            resultCode, locateCode, lat, lng, locationKey, extra
        )
    }

}
