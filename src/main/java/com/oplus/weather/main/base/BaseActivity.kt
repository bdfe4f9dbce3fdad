/*
 * Base activity that sets up the window for its subclasses: no title bar, theme overlays,
 * orientation, transparent bars, corner radius, status-bar tap handling, inset padding and a top
 * margin for flexible windows. onCreate does this setup and onConfigurationChanged redoes most of
 * it for the new configuration. onResume and onStop keep the shared
 * Constants.isCurrentActivityFlexible flag in step with the visible activity, unless its simple
 * class name is in Constants.activityListOf. Subclasses must supply taskBarRootView and can
 * override the open hooks to turn base behavior off or react to status-bar taps.
 * enableRootViewBackAnim keeps at most one of its own back callbacks registered at a time.
 */
package com.oplus.weather.main.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.window.OnBackInvokedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.garberex.appcompat.statusbar.COUIStatusBarResponseUtil
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.garberex.responsiveui.config.ResponsiveUIConfig
import com.oplus.weather.R
import com.oplus.weather.activity.CornerRadiusUtils
import com.oplus.questionnaire.utils.StatusBarUtil
import com.oplus.weather.add.base.WindowInsetsUtil
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.VersionCompatibleUtils
import com.oplus.weather.utils.WeatherServiceUtils

abstract class BaseActivity : AppCompatActivity(), COUIStatusBarResponseUtil.StatusBarClickListener {
    companion object {
        private const val TAG = "BaseActivity"

        /**
         * Minimum gap in milliseconds between two accepted clicks in canClick, measured on
         * SystemClock.elapsedRealtime.
         */
        private const val CLICK_PERIOD = 300

        const val PACKAGE = "package"

        const val WEATHER_SERVICE_PACKAGE = "com.coloros.weather.service"
    }

    /**
     * Created in onCreate and forwarded onResume and onPause, so status bar taps reach
     * onStatusBarClicked.
     */
    private var mStatusBarResponse: COUIStatusBarResponseUtil? = null

    //weather service check dialog
    var serviceCheckDialog : AlertDialog ?= null

    /**
     * Time of the last click accepted by canClick; rejected clicks leave it unchanged.
     */
    private var lastClickTime = 0L
    /**
     * Set once in onCreate and not updated on configuration changes, so updateTopViewHeight only
     * moves the content of activities that started flexible.
     */
    private var isFlexibleActivity = false
    /**
     * The callback that enableRootViewBackAnim registered, kept so it can be unregistered before a
     * replacement is registered or when the feature is turned off.
     */
    private var mDefaultBackCallback: OnBackInvokedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is set, so this runs first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        if (adapterActionBar()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        changeOrientation()

        val useDarkTextStatusBar = resources.getInteger(R.integer.theme_statusbar_icon_tint_boolean)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        if (useDarkTextStatusBar == 1) {
            // Plain assignment replaces any earlier systemUiVisibility flags with only the light
            // navigation bar flag.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }

        COUIStatusBarResponseUtil(this).apply {
            setStatusBarClickListener(this@BaseActivity)
            mStatusBarResponse = this
        }

        if (useBaseGestureNavTransparent()) {
            setStatusBarAndGestureNavTransparent()
        }

        DebugLog.d(
            TAG,
            "onCreate versionCode ${VersionCompatibleUtils.getWeatherServiceVersionCode(this)} isFoldDevice: ${AppFeatureUtils.isFoldDevice()}"
        )

        CornerRadiusUtils.instance.initWindowCornerRadiusForDisplay(
            ResponsiveUIUtils.instance.isDeviceFold(), this
        )

        // Must be set before updateTopViewHeight, which reads it.
        isFlexibleActivity = FlexibleUtils.isFlexibleActivity(resources.configuration)
        updateTopViewHeight()

        if (FlexibleUtils.isFlexibleActivitySuitable(resources.configuration)) {
            LiteEventBus.instance.send("flexible_window_resume_home_anim")
        }
        // The activity handles insets itself only when the adjust bits are not ADJUST_RESIZE; for
        // example ADJUST_PAN (0x20) masked with 0xf0 stays 0x20, not 0x10, so the listener is
        // installed. Returning CONSUMED means child views get no insets.
        if (window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View?, insets: WindowInsetsCompat ->
                doOnApplyWindowInsets(insets)
                WindowInsetsCompat.CONSUMED
            }
        }
        DisplayUtils.setRequestedOrientation(resources.configuration, this)
    }

    /**
     * Pads taskBarRootView with the left and right system bar insets and keeps the bottom inset
     * only if it is larger than dimen_30 in pixels. If dimen_30 is 90 px, a 126 px bottom inset is
     * applied and a 60 px one becomes 0. Top padding is kept, and bars that are hidden still
     * count.
     */
    open fun doOnApplyWindowInsets(insets: WindowInsetsCompat) {
        val systemInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
        DebugLog.d(TAG, "systemBars insets = $systemInsets")
        val leftPadding = systemInsets.left
        val bottomPadding = systemInsets.bottom
        val rightPadding = systemInsets.right
        if (bottomPadding > resources.getDimension(R.dimen.dimen_30)) {
            taskBarRootView()?.let {
                it.setPadding(
                    leftPadding,
                    it.paddingTop,
                    rightPadding,
                    bottomPadding
                )
            }
        } else {
            taskBarRootView()?.let {
                it.setPadding(
                    leftPadding,
                    it.paddingTop,
                    rightPadding,
                    0
                )
            }
        }
    }

    /**
     * When false, onCreate and onConfigurationChanged leave the status and navigation bars as they
     * are.
     */
    open fun useBaseGestureNavTransparent(): Boolean = true

    /**
     * A null return skips inset padding.
     */
    abstract fun taskBarRootView(): View?

    override fun onRestart() {
        super.onRestart()
        DebugLog.d(TAG, "onRestart")
    }

    override fun onStart() {
        super.onStart()
        DebugLog.d(TAG, "onStart")
    }

    override fun onResume() {
        super.onResume()
        changeOrientation()
        DebugLog.d(TAG, "onResume simpleName:${this::class.java.simpleName}")
        // Activities listed by simple class name leave the shared flag as the last unlisted
        // activity set it.
        if (!Constants.activityListOf.contains(this::class.java.simpleName)) {
            Constants.isCurrentActivityFlexible =
                FlexibleUtils.isFlexibleActivitySuitable(resources.configuration)
        }
        DebugLog.d(TAG, "onResume activity:${Constants.isCurrentActivityFlexible}")
        mStatusBarResponse?.onResume()

        if (canUploadStatistics()) {
            StatisticsUtils.onResume(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (!Constants.activityListOf.contains(this::class.java.simpleName)) {
            // Resets the shared flag when an unlisted activity leaves the screen, so a stale true
            // does not carry over.
            Constants.isCurrentActivityFlexible = false
        }
    }

    override fun onPause() {
        super.onPause()
        mStatusBarResponse?.onPause()

        if (canUploadStatistics()) {
            StatisticsUtils.onPause(this)
        }
    }

    /**
     * Gates both the onResume and onPause statistics calls, so they stay paired.
     */
    open fun canUploadStatistics(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()

        WeatherServiceUtils.dismissWeatherServiceCheckDialog(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeOrientation()
        ResponsiveUIConfig.getDefault(this).onActivityConfigChanged(newConfig)
        if (useBaseGestureNavTransparent()) {
            setStatusBarAndGestureNavTransparent()
        }
        DebugLog.d(
            TAG,
            "onConfigurationChanged isFoldDevice:${AppFeatureUtils.isFoldDevice()}, {${newConfig}}"
        )

        // Uses newConfig because resources may not reflect it yet in this callback.
        CornerRadiusUtils.instance.calculateCurrentRadius(
            ResponsiveUIUtils.instance.isDeviceFold(), this, newConfig
        )

        updateTopViewHeight()
        if (!Constants.activityListOf.contains(this::class.java.simpleName)) {
            Constants.isCurrentActivityFlexible =
                FlexibleUtils.isFlexibleActivitySuitable(newConfig)
        }
        DebugLog.d(
            TAG,
            "${Constants.isCurrentActivityFlexible}:${FlexibleUtils.isFlexibleActivitySuitable(newConfig)}"
        )
        // For listed activities, this reads the value left by the last unlisted one.
        if (Constants.isCurrentActivityFlexible) {
            LiteEventBus.instance.send("flexible_window_resume_home_anim")
        }

        DisplayUtils.setRequestedOrientation(newConfig, this)
    }

    fun setStatusBarAndGestureNavTransparent() {
        StatusBarUtil.setStatusBarTransparentAndBlackFont(this)
        LocalUtils.gestureNavTransparent(this)
    }

    /**
     * Builds a full-width view as tall as the status bar with the stretched status bar drawable as
     * background. The caller has to attach it.
     */
    open fun getStatusBarView(): View? {
        val view = ImageView(this)
        view.background = resources.getDrawable(R.drawable.statusbar_bg)
        view.scaleType = ImageView.ScaleType.FIT_XY
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, WindowInsetsUtil.getStatusBarHeight(this)
        )
        return view
    }

    /**
     * Same size as getStatusBarView, filled with the card background color.
     */
    open fun getBarView(): View {
        val view = View(this)
        view.setBackgroundColor(resources.getColor(R.color.coui_color_background_with_card))
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, WindowInsetsUtil.getStatusBarHeight(this)
        )
        return view
    }

    /**
     * Final, so subclasses change the tap behavior through backToTop.
     */
    final override fun onStatusBarClicked() {
        backToTop()
    }

    /**
     * 点击状态栏回调
     *
     */
    open fun backToTop() {}

    open fun adapterActionBar(): Boolean = true

    /**
     * Phones and folded devices are kept without sensor rotation; tablets and unfolded
     * fold devices follow the user's rotation setting. Not applied in multi-window mode.
     */
    private fun changeOrientation() {
        val currentOrientation = requestedOrientation
        DebugLog.d(TAG, "changeOrientation currentOrientation:$currentOrientation")
        // A BEHIND orientation on an unfolded device is left as it is, so the activity keeps
        // following the one beneath it.
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND && !ResponsiveUIUtils.instance.isDeviceFold()) {
            DebugLog.d(TAG, "screen orientation is behind with unfold state!")
            return
        }
        // Phone, not fold: NOSENSOR. Fold device while folded or with remap display disabled:
        // NOSENSOR. Unfolded fold device or tablet: USER.
        val orientation: Int =
            if (!AppFeatureUtils.isTabletDevice() && (!AppFeatureUtils.isFoldDevice()
                    || ResponsiveUIUtils.instance.isDeviceFold()
                    || AppFeatureUtils.isRemapDisplayDisabledFoldDevice()
                    ))
                ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
            else
                ActivityInfo.SCREEN_ORIENTATION_USER
        // Only requests a change when the value differs, which avoids repeated requests from
        // onResume and config changes.
        if (!isInMultiWindowMode && currentOrientation != orientation) {
            setRequestedOrientation(orientation)
        }
    }

    /**
     * check whether the weather service is enabled
     */
    fun checkWeatherServiceEnabled(
        onlyCheckEnabled: Boolean = false, callback: () -> Unit
    ): Boolean {
        // Returns the helper's result unchanged and passes it the callback.
        return WeatherServiceUtils.checkWeatherServiceEnabledImpl(
            this, onlyCheckEnabled, callback
        )
    }

    /**
     * 设置高度控件的顶部距离
     */
    private fun updateTopViewHeight() {
        // Pulls the content view up by the status bar height while the configuration suits a
        // flexible window, and puts it back to 0 otherwise. For example, a 100 px status bar gives
        // topMargin -100. The content view's layout params must be LinearLayout.LayoutParams for
        // the cast.
        if (isFlexibleActivity && FlexibleUtils.ENABLE) {
            val params = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.layoutParams
                    as LinearLayout.LayoutParams
            params.topMargin =
                if (FlexibleUtils.isFlexibleActivitySuitable(resources.configuration)) {
                    -WindowInsetsUtil.getStatusBarHeight(applicationContext)
                } else {
                    0
                }
        }
    }

    /**
     * If the last accepted click was at 1000 ms, a call at 1200 returns false and keeps 1000. A
     * call at 1301 returns true and stores 1301.
     */
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        return if (now - lastClickTime > CLICK_PERIOD) {
            lastClickTime = now
            true
        } else {
            false
        }
    }

    /**
     * Registers a custom back callback in place of the root view's back animation, or removes it.
     * Only takes effect above OS 16.
     *
     * @param disable `true` registers [onBackInvoked] as back callback, `false` unregisters it.
     * @param priorityLevel The priority of the registered callback.
     * @param onBackInvoked The action to run when the back action is triggered,
     *                      by default [AppCompatActivity.onBackPressed].
     */
    fun enableRootViewBackAnim(
        disable: Boolean,
        priorityLevel: Int = -2,
        onBackInvoked: (() -> Unit)? = { onBackPressed() }
    ) {
        // Below OS 16 nothing is registered or logged.
        if (!OS16OnBackPressedAdaptUtil.isAboveOS16()) return
        if (disable) {
            // Removing the previous callback first keeps repeated enable calls from stacking
            // callbacks.
            mDefaultBackCallback?.let {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
            }
            OnBackInvokedCallback {
                // Errors thrown by the action are logged rather than thrown from the dispatcher.
                runCatching {
                    // A null action still registers the callback, which then takes back events but
                    // runs nothing.
                    onBackInvoked?.invoke()
                }.onFailure {
                    DebugLog.e(TAG, "onBackInvokedCallback error", it)
                }
            }.let {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(priorityLevel, it)
                mDefaultBackCallback = it
            }
        } else {
            mDefaultBackCallback?.let {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
            }
            mDefaultBackCallback = null
        }
        DebugLog.d(TAG, "enableRootViewBackAnim: $disable")
    }
}
