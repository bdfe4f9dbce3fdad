/*
 * Wraps a Context so resources come back at a fixed density. getResources compares the current
 * configuration's densityDpi with the one passed to the constructor. When they differ, it returns
 * resources from a configuration context built with that density; otherwise it returns the wrapped
 * context's own resources.
 */
package com.oplus.weather.quickcard.card

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

import com.oplus.weather.quickcard.utils.DebugLog

class WrapperContext(realContext: Context, val densityDpi: Int) : ContextWrapper(realContext) {

    companion object {
        const val TAG = "WrapperContext"
    }

    /**
     * Built on the first density mismatch and reused by every later call; it stays null while the
     * densities match.
     */
    private var defaultDensityResources : Resources? = null

    @Suppress( "BlockingMethodInNonBlockingContext")
    override fun getResources(): Resources {
        val currentResources = super.getResources()
        // Copied so that setting densityDpi below does not change the live configuration of the
        // wrapped resources.
        val configuration = Configuration(currentResources.configuration)
        DebugLog.d(TAG, "getResources current densityDpi ${configuration.densityDpi} default $densityDpi")
        if (configuration.densityDpi != densityDpi) {
            DebugLog.d(TAG, "densityDpi not default,start change")
            configuration.densityDpi = densityDpi
            try {
                if (null == defaultDensityResources) {
                    defaultDensityResources = createConfigurationContext(configuration).resources
                }
                return defaultDensityResources!!
            } catch (e: Exception) {
                DebugLog.e(TAG, "change densityDpi error ", e)
            }
        }
        return currentResources
    }
}
