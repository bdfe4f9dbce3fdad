/*
 * Base screen for the weather main activity. It builds the data binding, then the weather effect
 * controller that depends on that binding, then live-data observers and settings observers, in
 * that order inside onCreate. It drives the effect controller from lifecycle and configuration
 * callbacks. On phones (neither tablet nor fold) it returns resources and theme from a
 * default-display context, which is rebuilt only on density changes or a landscape-to-portrait
 * return. It recreates itself when the navigation or blur settings change.
 */
package com.oplus.weather.main.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.database.ContentObserver
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.VisibleForTesting
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.WeatherDataRecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.amin.WeatherForegroundDrawable
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.skin.ProxyWeatherEffectController
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.BackgroundBlurUtils
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.EffectEggsUtils
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.widget.DynamicCardBackgroundColor
import com.oplus.weather.widget.DynamicCardBackgroundColorR

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses supply the layout, bindings, view model and scroll or background animations; this
 * class only calls them at fixed lifecycle points.
 */
abstract class BaseWeatherMainActivity : BaseActivity() {

    /**
     * Null until initViewModel runs; while null, no effect controller is created and window insets
     * are ignored.
     */
    var baseBinding: ViewDataBinding? = null
    var isSecondPage: Boolean = false
    /**
     * Set in initView and refreshed in every onResume; the lazy foreground drawable captures only
     * the value present at its first access.
     */
    var pageHeight: Int = 0

    // 是否支持毛玻璃
    var isSupportBlur = false
    var weatherEffectController: ProxyWeatherEffectController? = null
    var seamlessClickView: WeakReference<View>? = null

    //保存上次界面模式
    private var currentUiMode = -1

    /**
     * Created only on machines that support blur, so it stays null elsewhere and unregistering
     * checks for that.
     */
    private var settingsHighMaterialSwitchObserver: SettingsHighMaterialSwitchObserver? = null

    companion object {
        private const val TAG = "BaseWeatherMainActivity"
        const val TOGGLE_CITY_ANIM_EFFECT_DELAY_DURATION = 200L

        /**
         * Registered with a null handler, so onChange may arrive off the main thread and the
         * recreate is posted to the UI thread. The weak reference is read again inside the
         * runnable because the activity may be gone by the time it runs.
         */
        class SettingsHighMaterialSwitchObserver(val activity: WeakReference<BaseWeatherMainActivity>) : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                DebugLog.d(TAG, "SettingsHighMaterialSwitchObserver, onChange")
                activity.get()?.runOnUiThread {
                    activity.get()?.recreate()
                }
            }
        }
    }

    @VisibleForTesting
    var defaultRes: Resources? = null
    var defTheme: Resources.Theme? = null
    /**
     * Starts as the activity itself and is replaced by a fresh configuration context on each
     * configuration change.
     */
    var newConfigContext: Context? = null

    /**
     * First read in initView right after pageHeight is set there, so it gets the navigation height
     * of that moment.
     */
    val screenForegroundDrawable: WeatherForegroundDrawable by lazy {
        WeatherForegroundDrawable(pageHeight, LocalUtils.isNightMode())
    }

    abstract fun doVerticalScrollAnimation(scrollY: Int, animSurfaceView: Boolean = true)
    abstract fun doVerticalScrollCoeAnimation(scrollY: Int, position: Int)
    abstract val bindingCityInfo: ViewGroup?
    abstract val bindingMain: View?
    abstract val bindingIncludeTitleBar: ViewDataBinding?
    abstract fun observerLiveData()
    abstract fun asyncLayoutInflate(): ViewDataBinding?
    abstract fun updateBackgroundEffect(useTablet: Boolean, isSplitScreen: Boolean)
    abstract fun smoothFragmentScrollToTop()
    abstract val activityLayoutRes: Int
    abstract fun getViewModel(): MainVM?

    var toggleCityAnimEffectRunnable: ToggleCityTransformAnimEffectRunnable? = null

    /**
     * The window feature is requested before super.onCreate and before any content view is set, as
     * the platform requires. initViewModel must precede initView, because the controller is built
     * from the binding it creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.d(TAG, "onCreate")
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        super.onCreate(savedInstanceState)
        isSupportBlur = BackgroundBlurUtils.isBlurSupported()
        newConfigContext = this
        ThemeColor.initColor(this)
        LocalUtils.adaptMainActivityStatusBarBackground(this, true)
        initViewModel()
        initView()
        observerLiveData()
        registerSettingsObserver()

        // Runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            DebugLog.d(TAG, "aacHapticUtils_init")
            EffectEggsUtils.getAACHapticInit(WeatherApplication.getAppContext())
            StatisticsUtils.updateSwitchesValueForFeedAds()
            StatisticsUtils.reportSwitchesValueForSettings()
        }
        // 代码设置界面导航栏背景色
        weatherEffectController?.setNavBackgroundColor(window)
        // Baseline for updateDefaultRes to detect a switch between light and dark mode.
        currentUiMode = resources.configuration.uiMode
    }

    /**
     * Default resources are refreshed before super runs, so getResources already returns the new
     * ones during the rest of the handling. The controller calls are posted to the main view so
     * they run after the current callback returns.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        DebugLog.d(TAG, "onConfigurationChanged")
        newConfigContext = createConfigurationContext(newConfig)
        updateDefaultRes(newConfig, newConfigContext)
        super.onConfigurationChanged(newConfig)
        updateBackgroundEffect(DisplayUtils.useTabletUI(this), isInMultiWindowMode)
        bindingMain?.post {
            weatherEffectController?.setNavBackgroundColor(window)
            weatherEffectController?.onStart()
        }
    }

    /**
     * Does nothing until the binding exists. Horizontal system bar insets become margins on the
     * city container and side padding on the title bar.
     */
    override fun doOnApplyWindowInsets(insets: WindowInsetsCompat) {

        if (baseBinding != null) {
            val systemBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            DebugLog.d(TAG, "systemBars insets = $systemBarsInsets")
            val leftInset = systemBarsInsets.left
            val bottomInset = systemBarsInsets.bottom
            val rightInset = systemBarsInsets.right
            //底部导航栏区域较高时，处理下边距错位
            if (bottomInset > resources.getDimension(R.dimen.dimen_30)) {
                bindingCityInfo?.setPadding(
                    bindingCityInfo!!.paddingLeft,
                    bindingCityInfo!!.paddingTop,
                    bindingCityInfo!!.paddingRight,
                    bottomInset
                )
            } else {
                bindingCityInfo?.setPadding(
                    bindingCityInfo!!.paddingLeft,
                    bindingCityInfo!!.paddingTop,
                    bindingCityInfo!!.paddingRight,
                    0
                )
            }
            bindingCityInfo?.let { cityInfo ->
                (cityInfo.layoutParams as ViewGroup.MarginLayoutParams).run {
                    leftMargin = leftInset
                    rightMargin = rightInset
                    cityInfo.layoutParams = this
                }
            }
            bindingIncludeTitleBar?.root?.run {
                setPadding(leftInset, this.paddingTop, rightInset, this.paddingBottom)
            }
        }
    }

    /**
     * Only pauses the effects here; they restart through onStart or the posted onStart in
     * onConfigurationChanged.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        weatherEffectController?.onPause()
    }

    override fun backToTop() {
        smoothFragmentScrollToTop()
    }

    /**
     * Runs before onCreate, so on phones every resource lookup in onCreate already goes through
     * the default-display context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // 手机横屏模式disable，widget模式横屏disable

        if (!AppFeatureUtils.isTabletDevice() && !AppFeatureUtils.isFoldDevice()) {
            val defaultContext = LocalUtils.setDefaultDisplay(this)
            defaultRes = defaultContext.resources
            defTheme = defaultContext.theme
        }
    }

    override fun onStart() {
        DebugLog.d(TAG, "onStart")
        super.onStart()
        weatherEffectController?.onStart()
        weatherEffectController?.setNavBackgroundColor(window)
    }

    override fun onResume() {
        DebugLog.d(TAG, "onResume")
        super.onResume()
        weatherEffectController?.onResume()
        // Blur support and navigation height can change while the activity is in the background,
        // so both are read again on each resume.
        isSupportBlur = BackgroundBlurUtils.isBlurSupported()
        pageHeight = LocalUtils.getWeatherNavHeight(this)
        weatherEffectController?.setNavBackgroundColor(window)
    }

    override fun onPause() {
        super.onPause()
        DebugLog.d(TAG, "onPause")
    }

    override fun onStop() {
        super.onStop()
        DebugLog.d(TAG, "onStop")
    }

    /**
     * Cleanup order: pending city animation first, then the effect controller, then the pager
     * adapter and child views. After that the card color cache for whichever animation
     * implementation is active is cleared, the observers are unregistered and the shared fold flag
     * is reset to true.
     */
    override fun onDestroy() {
        super.onDestroy()
        DebugLog.d(TAG, "onDestroy")
        toggleCityAnimEffectRunnable?.clear()
        toggleCityAnimEffectRunnable = null
        weatherEffectController?.release()

        bindingCityInfo?.run {
            if (this is ViewPager2) {
                this.adapter = null
            }
            removeAllViews()
        }
        WeatherDataRecyclerView.destroy()

        // 清除卡片背景色缓存
        if (!AppFeatureUtils.isUseWeatherAnimOld()) {
            DynamicCardBackgroundColor.clearColorCache()
        } else {
            DynamicCardBackgroundColorR.clearColorCache()
        }
        unregisterSettingsObserver()
        Constants.isFold = true
        ViewSeamlessUtils.clear(this)
        seamlessClickView = null
    }

    @VisibleForTesting
    fun updateDefaultRes(newConfig: Configuration, configContext: Context?) {
        val dpiChange = newConfig.densityDpi != resources.configuration.densityDpi
        DebugLog.d(
            TAG, "updateDefaultRes newConfig: " + newConfig.densityDpi + " " +
                    resources.configuration.densityDpi + " " + currentUiMode
        )
        // UI Mode的改变需要recreate
        val uiModeChange = LocalUtils.isNightMode(newConfig) != LocalUtils.isNightMode(currentUiMode)
        currentUiMode = newConfig.uiMode
        ResourcesUtils.requireNonNull(configContext)
        //平板、折叠屏不做处理，只有手机需要更新默认资源
        val isPhone = !AppFeatureUtils.isTabletDevice() && !AppFeatureUtils.isFoldDevice()

        val isNewPortraitMode = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // False whenever defaultRes is null, so on tablets and folds only a density change can
        // rebuild the defaults.
        val isOldLandscapeMode = defaultRes?.configuration?.let {
            it.orientation != Configuration.ORIENTATION_PORTRAIT
        } ?: false
        DebugLog.d(
            TAG, "updateDefaultRes isPhone: $isPhone oldLandscapeMode: $isOldLandscapeMode newPortraitMode: $isNewPortraitMode " +
                    "dpiChange: $dpiChange uiModeChange: $uiModeChange"
        )
        // Example: a phone whose defaultRes was created in landscape that now gets a portrait
        // configuration rebuilds defaultRes and defTheme. A density change rebuilds them on any
        // device, though only phones read them back.
        if (dpiChange || (isPhone && isOldLandscapeMode && isNewPortraitMode)) {
            val defaultContext = LocalUtils.setDefaultDisplay(configContext)
            defaultRes = defaultContext.resources
            defTheme = defaultContext.theme
        }
        // dpi或深色模式变化时通知界面重建
        if (dpiChange || uiModeChange) {
            LiteEventBus.instance.send("config_change_recreate_event")
        }
    }

    /**
     * Tablets and folds always use the activity's own resources; phones use defaultRes once it
     * exists.
     */
    override fun getResources(): Resources {
        // 手机横屏模式disable，widget模式横屏disable
        return if (AppFeatureUtils.isTabletDevice() || AppFeatureUtils.isFoldDevice()) {
            super.getResources()
        } else {
            defaultRes ?: super.getResources()
        }
    }

    override fun getTheme(): Resources.Theme {
        // 手机横屏模式disable，widget模式横屏disable
        return if (AppFeatureUtils.isTabletDevice() || AppFeatureUtils.isFoldDevice()) {
            super.getTheme()
        } else {
            defTheme ?: super.getTheme()
        }
    }

    /**
     * Any failure while registering is only logged, and the activity then runs without settings
     * observers.
     */
    private fun registerSettingsObserver() {
        runCatching {
            // 使用弱引用避免activity泄漏
            val activityRef = WeakReference(this)
            // A change in the navigation setting recreates the activity on the UI thread, through
            // the same weak reference as the blur observer.
            SettingUtils.instance.registerNavigationObserver(WeatherApplication.getAppContext()) { value ->
                DebugLog.d(TAG, "registerNavigationObserver:$value")
                activityRef.get()?.let { activity ->
                    activity.runOnUiThread {
                        activity.recreate()
                    }
                }
            }
            // 使用毛玻璃设置界面，监听该设置界面值，来触发界面重建
            if (BackgroundBlurUtils.isBlurSupportMachine()) {
                settingsHighMaterialSwitchObserver = SettingsHighMaterialSwitchObserver(activityRef)
                // notifyForDescendants is false, so only this exact settings URI triggers
                // onChange.
                contentResolver.registerContentObserver(
                    Settings.System.getUriFor("system_material_blur_enable"), false, settingsHighMaterialSwitchObserver!!
                )
            }
        }.exceptionOrNull()?.run {
            DebugLog.e(TAG, "registerSettingsObserver, err:", this)
        }
    }

    private fun unregisterSettingsObserver() {
        // Called on every destroy, even if registration failed earlier.
        SettingUtils.instance.unregisterContentObserver(WeatherApplication.getAppContext())
        if (BackgroundBlurUtils.isBlurSupportMachine() && settingsHighMaterialSwitchObserver != null) {
            contentResolver.unregisterContentObserver(settingsHighMaterialSwitchObserver!!)
        }
    }

    fun getViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this)
    }

    open fun initViewModel() {
        // On light OS builds the subclass inflates the layout itself; otherwise the layout
        // resource becomes the content view through data binding.
        baseBinding = if (AppFeatureUtils.isLightOs()) {
            asyncLayoutInflate()
        } else {
            DataBindingUtil.setContentView(this, activityLayoutRes)
        }
        // Lets LiveData bindings in the layout follow this activity's lifecycle.
        baseBinding?.lifecycleOwner = this
    }


    /**
     * Open for subclasses; an override that skips this leaves the effect controller null, and
     * every controller call in this class then does nothing.
     */
    open fun initView() {
        window.decorView.setBackgroundColor(getColor(R.color.city_add_default_color))
        pageHeight = LocalUtils.getWeatherNavHeight(this)
        // Built only when a binding exists; it takes the application context, not the activity.
        weatherEffectController = baseBinding?.let {
            ProxyWeatherEffectController(applicationContext, it)
        }
        weatherEffectController?.initView(screenForegroundDrawable, pageHeight)
    }

    override fun adapterActionBar(): Boolean {
        return false
    }

    override fun useBaseGestureNavTransparent(): Boolean {
        return false
    }

    override fun taskBarRootView(): View? {
        return null
    }

    /**
     * Carries the weather type and page position for one city-switch effect.
     */
    inner class ToggleCityTransformAnimEffectRunnable : Runnable {
        var drawableTypePeriod: WeatherTypePeriod? = null
        var position = 0
        override fun run() {
            // A null type means clear() already ran, so a run that still fires does nothing.
            val typePeriod = drawableTypePeriod ?: return

            // The view model supplies the weather for the page position under the current tablet
            // and split-screen layout; with no data, no animation is started.
            getViewModel()?.getAnimWeatherInfo(position, DisplayUtils.useTabletUI(), LocalUtils.isSplitScreen())?.let { weatherInfo ->
                weatherEffectController?.doWeatherUpdateAnim(
                    typePeriod.type, weatherInfo
                )
            }
        }

        /**
         * Removes any pending post of this runnable from the main view and clears the type, so a
         * copy queued elsewhere ends early.
         */
        fun clear() {
            bindingMain?.removeCallbacks(this)
            drawableTypePeriod = null
        }
    }
}
