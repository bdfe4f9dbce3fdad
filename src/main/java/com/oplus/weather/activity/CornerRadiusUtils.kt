/*
 * Singleton that computes and caches the window corner radius for an activity's window.
 * initWindowCornerRadiusForDisplay reads base radii for the primary and secondary display from
 * system properties, then hands off to calculateCurrentRadius. calculateCurrentRadius takes one of
 * three paths: the zoom window state for a flexible-mode window, the top-right rounded corner of
 * the root insets on Android 14 and later, or a width-scaled base radius on older versions. The
 * first two paths may only set the value in a posted task, so a read made straight after the call
 * can still return the old radius.
 */
package com.oplus.weather.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.view.Display
import android.view.RoundedCorner

import androidx.annotation.VisibleForTesting

import com.heytap.addon.zoomwindow.OplusZoomWindowManager
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.SystemProp

import kotlin.jvm.JvmStatic

/**
 * 获取屏幕圆角弧度
 */
class CornerRadiusUtils private constructor() {
    /**
     * Last computed radius; 0 means none yet, and posted tasks can change it after
     * calculateCurrentRadius has returned.
     */
    private var windowCornerRadius = 0

    /**
     * Guard that makes initialization run once; getWindowCornerRadius clears it while the radius
     * is 0.
     */
    @VisibleForTesting
    var isReadCornerRadiusProperty: Boolean = false
    /**
     * Base radius read with true; used for unfolded or non-fold devices.
     */
    private var mBaseWindowCornerRadiusForPrimary = 0
    private var mBaseWindowCornerRadiusForSecond = 0

    companion object {
        @JvmStatic
        val instance: CornerRadiusUtils by lazy { CornerRadiusUtils() }
        private const val TAG = "CornerRadiusUtils"
    }

    /**
     * A zero result re-arms initialization, so the next initWindowCornerRadiusForDisplay call
     * reads the properties again. The log lines in calculateCurrentRadius call this too, which
     * re-arms it right away when the computed radius is 0.
     */
    fun getWindowCornerRadius(): Int {
        if (windowCornerRadius == 0) {
            isReadCornerRadiusProperty = false
        }
        DebugLog.d(TAG, "windowCornerRadius: $windowCornerRadius")
        return windowCornerRadius
    }

    /**
     * Only the first call after a reset does any work; later calls keep the cached base radii.
     */
    fun initWindowCornerRadiusForDisplay(deviceFolded: Boolean, context: Activity) {
        if (isReadCornerRadiusProperty) {
            return
        }

        isReadCornerRadiusProperty = true
        DebugLog.d(TAG, "initWindowCornerRadiusForDisplay deviceFolded:$deviceFolded")
        mBaseWindowCornerRadiusForPrimary = SystemProp.getWindowCornerRadiusForDisplay(true)
        mBaseWindowCornerRadiusForSecond = SystemProp.getWindowCornerRadiusForDisplay(false)
        DebugLog.d(TAG, "initWindowCornerRadiusForDisplay Primary:" + mBaseWindowCornerRadiusForPrimary)
        DebugLog.d(TAG, "initWindowCornerRadiusForDisplay Second:" + mBaseWindowCornerRadiusForSecond)
        calculateCurrentRadius(deviceFolded, context, context.resources.configuration)
    }

    /**
     * With newConfig null the flexible-mode check is skipped.
     */
    @SuppressLint("NewApi")
    fun calculateCurrentRadius(
        deviceFolded: Boolean = false,
        context: Activity,
        newConfig: Configuration? = null
    ) {
        DebugLog.d(TAG, "calculateCurrentRadius deviceFolded:$deviceFolded")
        if (newConfig != null && WindowNativeUtils.isScenarioFlexibleMode(newConfig)) {
            // Floating window: take the radius from the zoom window state once the view is attached
            context.window.decorView.post {
                val bundle = OplusZoomWindowManager.getInstance().currentZoomWindowState.extension
                // Bundle.getInt gives 0 for a missing key, and 0 leaves the previous radius in
                // place.
                val extension = bundle.getInt("androidx.activity.LaunchCornerRadius")
                DebugLog.d(TAG, "calculateCurrentRadius float window $bundle $extension")
                if (extension != 0) {
                    windowCornerRadius = extension
                }
            }
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            DebugLog.d(TAG, "calculateCurrentRadius os is android U")
            // Insets are still null before the view is attached, so the read is deferred until
            // then.
            if (context.window.decorView.rootWindowInsets == null) {
                context.window.decorView.post {
                    windowCornerRadius =
                        context.window.decorView.rootWindowInsets?.getRoundedCorner(
                            RoundedCorner.POSITION_TOP_RIGHT
                        )?.radius ?: 0
                    DebugLog.d(
                        TAG, "calculateCurrentRadius post U size" +
                                " ${getWindowCornerRadius()}"
                    )
                }
            } else {
                // With no top-right rounded corner the radius becomes 0.
                windowCornerRadius = context.window.decorView.rootWindowInsets
                    ?.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT)?.radius ?: 0
                DebugLog.d(TAG, "calculateCurrentRadius U size ${getWindowCornerRadius()}")
            }
            return
        }
        // With no display the radius keeps its previous value.
        val display = context.display
        display?.run {
            val displayModeId = mode.modeId
            // Starting from the logical width means the maximum is never below the current width.
            var maxSupportedDisplayWidth = width
            var currentDisplayMode: Display.Mode? = null
            supportedModes.forEach { displayMode ->
                if (displayMode.modeId == displayModeId) {
                    currentDisplayMode = displayMode
                }
                if (displayMode.physicalWidth > maxSupportedDisplayWidth) {
                    maxSupportedDisplayWidth = displayMode.physicalWidth
                }
            }
            var baseWindowCornerRadius = mBaseWindowCornerRadiusForPrimary
            // Only fold devices use the folded state; every other device uses the primary radius.
            if (AppFeatureUtils.isFoldDevice()) {
                baseWindowCornerRadius = if (deviceFolded) {
                    mBaseWindowCornerRadiusForSecond
                } else {
                    mBaseWindowCornerRadiusForPrimary
                }
            }
            // Scale the base radius by the current mode's width relative to the widest supported mode
            if (null != currentDisplayMode && maxSupportedDisplayWidth > 0) {
                // Example: current mode 1080 wide, widest mode 1440, base 40 gives 1080 / 1440 ×
                // 40 = 30, truncated by toInt.
                windowCornerRadius =
                    (currentDisplayMode?.physicalWidth?.toFloat()?.div(maxSupportedDisplayWidth)
                        ?.times(baseWindowCornerRadius))?.toInt() ?: 0
            }
        }
        DebugLog.d(TAG, "calculateCurrentRadius windowCornerRadius:${getWindowCornerRadius()}")
    }
}
