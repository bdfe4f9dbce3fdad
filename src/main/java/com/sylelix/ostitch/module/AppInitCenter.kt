/*
 * Forwards application lifecycle callbacks to each BaseAppInit in cacheInitImpls, in list order.
 * Arguments pass through unchanged. Nothing here adds to the private list, so while it is empty
 * every call does nothing.
 */
package com.sylelix.ostitch.module

import android.content.res.Configuration
import java.util.LinkedList

object AppInitCenter {
    private val cacheInitImpls = LinkedList<BaseAppInit>()

    fun attachBaseContext() {
        for (init in cacheInitImpls) {
            init.attachBaseContext()
        }
    }

    fun onCreate() {
        for (init in cacheInitImpls) {
            init.onCreate()
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        for (init in cacheInitImpls) {
            init.onConfigurationChanged(newConfig)
        }
    }

    fun onLowMemory() {
        for (init in cacheInitImpls) {
            init.onLowMemory()
        }
    }

    fun onTrimMemory(level: Int) {
        for (init in cacheInitImpls) {
            init.onTrimMemory(level)
        }
    }
}
