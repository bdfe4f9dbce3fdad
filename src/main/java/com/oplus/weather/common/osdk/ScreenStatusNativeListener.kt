/*
 * Forwards system screen on/off events to overridable hooks that do nothing by default; subclasses
 * override onScreenOn and onScreenOff.
 */
package com.oplus.weather.common.osdk

import android.os.OplusPowerManager
import com.oplus.os.OplusScreenStatusListener

open class ScreenStatusNativeListener {

    private val oplusScreenStatusListener = object : OplusScreenStatusListener() {
        override fun onScreenOff() {
            this@ScreenStatusNativeListener.onScreenOff()
        }

        override fun onScreenOn() {
            this@ScreenStatusNativeListener.onScreenOn()
        }
    }

    fun register() {
        OplusPowerManager().registerScreenStatusListener(oplusScreenStatusListener)
    }

    /**
     * Unregistering passes the same listener instance that register() passed, so the pair stays
     * matched through this one field.
     */
    fun unregister() {
        OplusPowerManager().unregisterScreenStatusListener(oplusScreenStatusListener)
    }

    open fun onScreenOn() {

    }

    open fun onScreenOff() {

    }
}
