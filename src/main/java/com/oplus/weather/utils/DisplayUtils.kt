package com.oplus.weather.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.Size
import android.view.Gravity
import android.view.WindowManager
import com.oplus.weather.WeatherApplication

/**
 * Screen and window sizes, and whether the large-screen (tablet) layout is used.
 */
object DisplayUtils {
    private const val TAG = "DisplayUtils"

    /**
     * Windows whose smallest side is at least this wide use the large-screen layout: tablets and
     * unfolded fold devices.
     */
    private const val TABLET_UI_MIN_WIDTH_DP = 600

    /**
     * A null context falls back to the application context.
     */
    @JvmStatic
    @JvmOverloads
    fun useTabletUI(context: Context? = null): Boolean {
        val ctx = context ?: WeatherApplication.getAppContext() ?: return false
        return ctx.resources.configuration.smallestScreenWidthDp >= TABLET_UI_MIN_WIDTH_DP
    }

    @JvmStatic
    fun isTablet(): Boolean = AppFeatureUtils.isTabletDevice()

    @JvmStatic
    fun isFoldingPhone(): Boolean = AppFeatureUtils.isFoldDevice()

    @JvmStatic
    fun isHorizontalScreen(): Boolean {
        val context = WeatherApplication.getAppContext() ?: return false
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Reads the current window bounds from the window manager instead of the resources, which
     * may lag behind a window change.
     */
    @JvmStatic
    fun getScreenWidthDirectly(context: Context): Int = getWindowSize(context).width

    /**
     * The size of the window the context belongs to.
     */
    @JvmStatic
    fun getWindowSize(context: Context): Size {
        val wm = context.getSystemService(WindowManager::class.java) ?: return getMetricsSize(context)
        val bounds = wm.currentWindowMetrics.bounds
        return Size(bounds.width(), bounds.height())
    }

    /**
     * The largest size a window can take on the display, whatever the split-screen state.
     */
    @JvmStatic
    fun getMaxWindowSize(context: Context): Size {
        val wm = context.getSystemService(WindowManager::class.java) ?: return getMetricsSize(context)
        val bounds = wm.maximumWindowMetrics.bounds
        return Size(bounds.width(), bounds.height())
    }

    @JvmStatic
    fun getRealWindowSize(context: Context): Size = getMaxWindowSize(context)

    private fun getMetricsSize(context: Context): Size {
        val dm = context.resources.displayMetrics
        return Size(dm.widthPixels, dm.heightPixels)
    }

    /**
     * The density the display started with, before any user change of display size.
     */
    @JvmStatic
    fun getInitialDisplayDensity(): Int = DisplayMetrics.DENSITY_DEVICE_STABLE

    /**
     * Bottom dialogs sit at the bottom on phones in portrait and in the centre on large screens
     * and in landscape. A null configuration reads the context's own.
     */
    @JvmStatic
    fun getBottomAlertDialogWindowGravity(context: Context, configuration: Configuration?): Int {
        val config = configuration ?: context.resources.configuration
        return if (config.smallestScreenWidthDp >= TABLET_UI_MIN_WIDTH_DP
            || config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Gravity.CENTER
        } else {
            Gravity.BOTTOM
        }
    }

    /**
     * Phones stay in portrait; large screens follow the sensor.
     */
    @JvmStatic
    fun setRequestedOrientation(configuration: Configuration, activity: Activity) {
        val orientation = if (configuration.smallestScreenWidthDp >= TABLET_UI_MIN_WIDTH_DP) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (activity.requestedOrientation != orientation) {
            DebugLog.d(TAG, "setRequestedOrientation $orientation")
            activity.requestedOrientation = orientation
        }
    }
}
