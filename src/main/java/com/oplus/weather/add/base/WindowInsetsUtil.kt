package com.oplus.weather.add.base

import android.content.Context
import android.content.res.Resources

/**
 * Heights of the system bars, read from the platform dimensions; 0 where the platform has none.
 */
object WindowInsetsUtil {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = getSystemDimension(context.resources, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = getSystemDimension(context.resources, "navigation_bar_height")

    private fun getSystemDimension(resources: Resources, name: String): Int {
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
