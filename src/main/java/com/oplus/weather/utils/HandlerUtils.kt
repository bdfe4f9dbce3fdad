/*
 * Holds one Handler bound to the main looper. It is created once and shared by every caller.
 */
package com.oplus.weather.utils

import android.os.Handler
import android.os.Looper

object HandlerUtils {
    private val sMainHandler = Handler(Looper.getMainLooper())


    /**
     * 获取主线程Handler
     */
    fun getSMainHandler(): Handler {
        return sMainHandler
    }
}
