package com.oplus

import android.util.Log

object NativeAndroidUtils {

    /**
     * The NativeAndroidUtils debug level is set. If you want to view the detailed
     * log, set "setprop log.tag.OPLUS_SDK DEBUG" in the adb shell of
     * the corresponding device.
     */
    private var DEBUG: Boolean = Log.isLoggable("OPLUS_SDK", Log.DEBUG)

    /**
     * debug
     *
     * @param tag tag
     * @param msg content
     */
    @JvmStatic
    fun d(tag: String, msg: String) {
        var tag = tag
        // DEBUG is read once when the object initializes; changing the property afterwards has no
        // effect here.
        if (DEBUG) {
            tag = "OPLUS_SDK.$tag"
            Log.d(tag, msg)
        }
    }

    /**
     * error
     *
     * @param tag tag
     * @param msg content
     */
    @JvmStatic
    fun e(tag: String, msg: String?) {
        var tag = tag
        tag = "OPLUS_SDK.$tag"
        // Errors are always logged; a null message becomes an empty one.
        val message = msg ?: ""
        Log.e(tag, message)
    }
}
