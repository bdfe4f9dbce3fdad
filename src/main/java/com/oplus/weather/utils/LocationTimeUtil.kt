/*
 * Shows a wait toast if no location result is stored within four seconds of startTimer. It shows
 * one failure toast per session when a timed-out result arrives. All timer and toast state lives
 * in this object and is shared by every caller.
 */
package com.oplus.weather.utils

import android.os.Handler
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.showToast
import com.oplus.weather.service.location.LocationResult

object LocationTimeUtil {
    private const val TAG = "LocationTimeUtil"

    private var hasShownFailedToastThisSession: Boolean = false
    private const val WAIT_TOAST_MIN_INTERVAL_MS = 8000L
    private var lastShowWaitToastTime: Long = 0L

    private var locationResult: LocationResult? = null

    private val handle: Handler = HandlerUtils.getSMainHandler()

    private const val TIME_WAIT: Long = 4000

    private val runAction: Runnable = Runnable {
        val context = WeatherApplication.getAppContext()
        if (locationResult == null) {
            val now = System.currentTimeMillis()
            // For example, a wait toast at 10000 ms blocks another until 18000 ms, even across a
            // restart of the timer.
            if (now - lastShowWaitToastTime >= WAIT_TOAST_MIN_INTERVAL_MS) {
                lastShowWaitToastTime = now
                val text = context.getString(R.string.get_location_toast_wait)
                text.showToast()
                DebugLog.d(TAG, "LocationTimeUtil ing.")
            }
        }
    }

    @JvmStatic
    fun startTimer(){
        locationResult = null
        hasShownFailedToastThisSession = false

        handle.apply {
            // Removing the pending runAction first means a restart moves the deadline rather than
            // queuing a second check.
            removeCallbacks(runAction)
            postDelayed(runAction, TIME_WAIT)
        }
        DebugLog.d(TAG, "LocationTimeUtil start.")
    }

    @JvmStatic
    fun destroy(){
        locationResult = null
        handle.removeCallbacks(runAction)
        DebugLog.d(TAG, "LocationTimeUtil destroy.")
    }

    @JvmStatic
    fun locationResult(lResult: LocationResult, isShowLocationFailedToast: Boolean = true) {
        DebugLog.d(TAG, "LocationTimeUtil locationResult.")
        val context = WeatherApplication.getAppContext()
        // Any stored result, even a timed-out one, suppresses the pending wait toast, because
        // runAction checks only for null.
        this.locationResult = lResult.copy()

        if (locationResult != null && locationResult?.isTimeOut() == true && isShowLocationFailedToast) {
            // The failure toast shows once until the next startTimer resets the flag.
            if (!hasShownFailedToastThisSession) {
                hasShownFailedToastThisSession = true
                val text = context.getString(R.string.get_location_failed)
                text.showToast()
            }
        }
    }

}
