/*
 * RecyclerView item animator that logs and swallows any Exception thrown while starting pending
 * animations, so it does not propagate; subclasses inherit this guard.
 */
package com.oplus.weather.main.amin

import androidx.recyclerview.widget.DefaultItemAnimator
import com.oplus.weather.utils.DebugLog

/**
 * Description : 捕获执行动画时的异常，防止崩溃
 */
open class WeatherDefaultItemAnimator : DefaultItemAnimator() {

    companion object {
        private const val TAG = "WeatherDefaultItemAnimator"
    }


    override fun runPendingAnimations() {
        try {
            super.runPendingAnimations()
        } catch (e: Exception) {
            DebugLog.e(TAG, "runPendingAnimations", e)
        }
    }
}
