/*
 * Finds a Display by matching it by name against the default display, whose id is 0. The search
 * covers all displays, including disabled ones. getMainDisplay wants a display with id 0, and
 * getSecondaryDisplay wants one with any other id. Both use the application context and return
 * null when nothing matches or a step fails.
 */
package com.oplus.weather.utils

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import kotlin.jvm.JvmStatic

/**
 * @Description 折叠屏分屏相关接口
 */
object FoldDisplayUtils {
    private const val ALL_DISPLAY_CATEGORY =
        "android.hardware.display.category.ALL_INCLUDING_DISABLED"
    private const val TAG = "FoldDisplayUtils"

    @JvmStatic
    fun getSecondaryDisplay(): Display? {
        return getDisplay(true)
    }

    @JvmStatic
    fun getMainDisplay(): Display? {
        return getDisplay(false)
    }

    @VisibleForTesting
    @JvmStatic
    fun getDisplay(isSecondary: Boolean = false): Display? {
        DebugLog.d(TAG, "getDisplay isSecondary $isSecondary")
        val context = WeatherApplication.getAppContext()
        var targetDisplay: Display? = null
        // Any exception here is logged, and targetDisplay stays null.
        runCatching {
            val displayManager = context?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
            val defaultDisplay = displayManager?.getDisplay(0)
            if (displayManager != null && defaultDisplay != null) {
                val displays = displayManager.getDisplays(ALL_DISPLAY_CATEGORY)
                run breakLoop@{
                    for (display in displays) {
                        // Example: with displays id 0 named "A" and id 2 named "A", the secondary
                        // search skips id 0 and returns id 2. If id 2 were named "B", it would
                        // return null.
                        if ((isSecondary && display.displayId == 0) || (!isSecondary && display.displayId != 0)) {
                            continue
                        }
                        if (display.name != defaultDisplay.name) {
                            continue
                        }
                        targetDisplay = display
                        // Leaves the run block at the first match, so later displays are not
                        // checked.
                        return@breakLoop
                    }
                }
            } else {
                DebugLog.e(TAG, "getDisplay defaultDisplay or context is null.")
            }
        }.onFailure {
            DebugLog.e(TAG, "getDisplay error ${it.message}", it)
        }
        return targetDisplay
    }
}
