/*
 * Provides one lazily created manager whose widget operations each only write a debug log line.
 * Its hasWidget and support checks return the false constants. No state is kept besides the single
 * instance, so callers may invoke the methods in any order.
 */
package com.oplus.weather.appWidget

import android.content.Context
import android.content.Intent
import com.oplus.weather.service.service.Event
import com.oplus.weather.utils.DebugLog

class TodayWeatherWidgetManager {
    companion object{
        private const val TAG="TodayWeatherWidgetManager"
        const val HAS_WIDGET = false

        const val SUPPORT = false
        /**
         * Renames the delegated property's generated getter so that it does not clash with the JVM
         * signature of getInstance below.
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TodayWeatherWidgetManager()
        }
        @JvmStatic
        fun getInstance(): TodayWeatherWidgetManager = instance
    }

    fun initSDK(context: Context) {
        DebugLog.d(TAG, "domestic no initSDK")
    }

    fun listenDataChangedUpdateWidget() {
        DebugLog.d(TAG, "domestic no listenDataChangedUpdateWidget")
    }

    fun startTimer() {
        DebugLog.d(TAG, "domestic no startTimer")
    }

    fun uploadWidgetClick(intent: Intent?) {
        DebugLog.d(TAG, "domestic no uploadWidgetClick")
    }

    fun updateAllWidget(context: Context, needLoop: Boolean = false) {
        DebugLog.d(TAG, "domestic no updateAllWidget")
    }

    fun doOnWeatherInfoChanged(event: Event) {
        DebugLog.d(TAG, "domestic no doOnWeatherInfoChanged")
    }

    fun hasWidget(): Boolean {
        return HAS_WIDGET
    }

    fun support(): Boolean {
        return SUPPORT
    }

}
