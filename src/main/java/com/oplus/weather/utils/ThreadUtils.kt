/*
 * Reports whether the caller runs on the main looper's thread.
 */
package com.oplus.weather.utils

import android.os.Looper
import kotlin.jvm.JvmStatic

object ThreadUtils {
    @JvmStatic
    fun isMainThread():Boolean{
        return Looper.getMainLooper().thread == Thread.currentThread()
    }
}
