// Stand-in for the page router's LogUtil: its log lines, under one tag prefix.
package com.sylelix.ostitch.util

import android.util.Log

object LogUtil {
    private const val PREFIX = "OStitch_"

    @JvmStatic
    fun logD(tag: String, msg: String) {
        Log.d(PREFIX + tag, msg)
    }

    @JvmStatic
    fun logW(tag: String, msg: String) {
        Log.w(PREFIX + tag, msg)
    }

    @JvmStatic
    fun logE(tag: String, msg: String) {
        Log.e(PREFIX + tag, msg)
    }

    @JvmStatic
    fun logThrowable(tag: String, msg: String, throwable: Throwable) {
        Log.e(PREFIX + tag, msg, throwable)
    }
}
