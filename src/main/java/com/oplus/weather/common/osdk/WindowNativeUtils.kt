/*
 * Wraps vendor window-manager calls so callers get a plain value instead of an exception: each
 * query runs inside runCatching and falls back to false, null, 0 or a caller-given default.
 * Flexible-window checks either ask FlexibleWindowManager or read the scenario value stored in the
 * configuration's extra data. The two scenario helpers build on getFlexibleWindowState, so they
 * share its fallback of 0. The object holds no mutable state, so calls can come in any order.
 */
package com.oplus.weather.common.osdk

import android.app.ActivityOptions
import android.content.res.Configuration
import android.content.res.OplusBaseConfiguration
import android.os.Build
import android.os.Bundle
import com.oplus.compat.view.WindowManagerNative
import com.oplus.flexiblewindow.FlexibleWindowManager
import com.oplus.os.OplusBuild
import com.oplus.util.OplusTypeCastingHelper
import com.oplus.weather.common.utils.DebugLog
import com.oplus.wrapper.os.ServiceManager
import com.oplus.wrapper.view.IWindowManager

object WindowNativeUtils {
    private const val TAG: String = "WindowNativeUtils"

    /**
     * Threshold for isFlexibleEnable, compared against OplusBuild SDK_VERSION plus SDK_SUB_VERSION
     * scaled by VERSION_1.
     */
    private const val BUILD_VERSION: Double = 29.29
    private const val VERSION_1: Double = 0.01
    private const val T_VERSION: Int = 33

    /**
     * Result of getInitialDisplayDensity when the lookup throws and the caller passes no def.
     */
    const val DEFAULT_DISPLAY_DENSITY_DPI: Int = 480

    /**
     * Flexible位置常量。
     * 1：左边
     * 2：右边
     */
    val KEY_FLEXIBLE_START_ACTIVITY: String
        get() = runCatching { "androidx.activity.StartFlexibleActivity" }.getOrThrow()
    val KEY_FLEXIBLE_ACTIVITY_POSITION: String
        get() = runCatching { "androidx.activity.FlexiblePosition" }.getOrThrow()
    val KEY_FLEXIBLE_ACTIVITY_DESCENDANT: String
        get() = runCatching { "androidx.activity.FlexibleDescendant" }.getOrThrow()
    val FLEXIBLE_ACTIVITY_POSITION_LEFT: Int
        get() = runCatching { 1 }.getOrThrow()
    val FLEXIBLE_ACTIVITY_POSITION_RIGHT: Int
        get() = runCatching { 2 }.getOrThrow()

    @JvmStatic
    fun setFlexibleExtraBundle(options: ActivityOptions?, bundle: Bundle?): Bundle? {
        return runCatching {
            FlexibleWindowManager.getInstance().setExtraBundle(options, bundle)
        }.getOrNull()
    }

    @JvmStatic
    fun isFlexibleActivitySuitable(configuration: Configuration): Boolean {
        return runCatching {
            FlexibleWindowManager.isFlexibleActivitySuitable(configuration)
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isFlexibleActivity(configuration: Configuration): Boolean {
        return runCatching {
            FlexibleWindowManager.isFlexibleActivity(configuration)
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isFlexibleEnable(): Boolean {
        return runCatching {
            if (Build.VERSION.SDK_INT > T_VERSION) {
                return false
            }
            (OplusBuild.VERSION.SDK_VERSION + OplusBuild.VERSION.SDK_SUB_VERSION * VERSION_1) >= BUILD_VERSION
        }.getOrDefault(false)
    }

    @JvmStatic
    fun getInitialDisplayDensity(displayId: Int, def: Int = DEFAULT_DISPLAY_DENSITY_DPI): Int {
        return runCatching {
            if (CompatUtils.supportOsdk()) {
                val windowManager = IWindowManager.Stub.asInterface(ServiceManager.getService("window"))
                windowManager.getInitialDisplayDensity(displayId)
            } else {
                WindowManagerNative.getInitialDisplayDensity(displayId)
            }
        }.getOrDefault(def)
    }

    @JvmStatic
    fun getFlexibleWindowState(configuration: Configuration): Int {
        return runCatching {
            val mOplusExtraConfiguration = (OplusTypeCastingHelper.typeCasting(OplusBaseConfiguration::class.java, configuration))?.mOplusExtraConfiguration
            val scenario = mOplusExtraConfiguration?.scenario
            DebugLog.d(TAG, "getFlexibleWindowState, scenario:${scenario}")
            scenario
        }.onFailure {
            DebugLog.e(TAG, "getFlexibleWindowState failure:", it)
        }.getOrNull() ?: 0
    }

    @JvmStatic
    fun isScenarioFlexibleMode(configuration: Configuration): Boolean {
        return runCatching {
            // True only for scenario 1; a 0 from the fallback gives false.
            getFlexibleWindowState(configuration) == 1
        }.onFailure {
            DebugLog.e(TAG, "isScenarioFlexibleMode failure ", it)
        }.getOrDefault(false)
    }

    //判断是否处于浮窗模式或分屏模式
    @JvmStatic
    fun isScenarioFlexibleModeOrSplitScreenMode(configuration: Configuration): Boolean {
        // Read once so both comparisons see the same value; the fallback 0 yields false.
        val flexibleWindowState = getFlexibleWindowState(configuration)
        return flexibleWindowState == 1 || flexibleWindowState == 2
    }
}
