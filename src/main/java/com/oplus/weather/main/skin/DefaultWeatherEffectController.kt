/*
 * Hosts a weather animation surface and a gradient backdrop inside a container from a binding
 * proxy, and forwards page lifecycle, scroll and weather changes to them and to WeatherCoeEngine.
 * initView fills the container, then the position, background and update callbacks push animation
 * info and the current period to the surface. onStart and onPause start and stop the engine keyed
 * by this instance's hashCode, so the two calls must pair up. It also sets title-bar button
 * visibility and navigation bar colors from night mode, gesture navigation and the current period.
 */
package com.oplus.weather.main.skin

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeHelper
import com.oplus.weather.R
import com.oplus.weather.databinding.ActivityWeatherPreviewBinding
import com.oplus.weather.ktx.onVerticalScrolled
import com.oplus.weather.ktx.setCurrentEffect
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.StatisticsUtils

/**
 * The base class gets true as its second argument only when the wrapped binding is an
 * ActivityWeatherPreviewBinding.
 */
open class DefaultWeatherEffectController(var context: Context,
                                     val binding: WeatherEffectBindingProxy) :
    BaseWeatherEffectController(context, binding.binding is ActivityWeatherPreviewBinding) {

    companion object {
        const val TAG = "DefaultWeatherEffectController"
        private const val FLOAT_0_1 = 0.1f
        /**
         * Five evenly spaced stops from 0 to 1, given with anim_default_colors to setColors so
         * each color has a position along the gradient.
         */
        private val defaultColorOffsets = floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1f)
    }

    open fun containsWeatherEffectView(): Boolean {
        val container = binding.weatherEffectContainer
        // Returns false when there is no container, and also when the surface is not a direct
        // child, because indexOfChild then gives -1.
        return container != null && container.indexOfChild(weatherSurfaceView) != -1
    }

    fun addWeatherEffectView() {
        binding.weatherEffectContainer?.let {
            // Clearing first means a second call adds no duplicate children, since both views
            // would already have this container as parent.
            it.removeAllViews()
            it.addView(weatherSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Added after the surface, so the gradient view draws on top of it and hides it until
            // made GONE.
            it.addView(weatherBackgroundView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            weatherSurfaceView.contentDescription = "\u200B"
            weatherBackgroundView.background = GradientDrawable().apply {
                setColors(ResourcesUtils.getIntArray(R.array.anim_default_colors), defaultColorOffsets)
            }
            // The backdrop is hidden only when the engine already has a posted event and neither a
            // picture nor an mp4 theme is active, which leaves the surface visible.
            if (WeatherCoeEngine.hasPostEvent() && !ThemeUtil.isPictureThemeActive() &&
                !ThemeUtil.isMp4ThemeActive()) {
                weatherBackgroundView.visibility = View.GONE
            }
        }
    }

    override fun initView(foreground : Drawable, pageHeight: Int) {
        super.initView(foreground, pageHeight)
        addWeatherEffectView()
        binding.main?.onLongTouchListener = MainPageOnTouchListener(weatherSurfaceView)
        // The background color cache is cleared each time the views are rebuilt.
        ThemeColor.clearBgColorCache()
    }

    override fun doVerticalScrollAnimation(scrollY: Int) {
        // The surface always receives 0 here, whatever scrollY is.
        weatherSurfaceView.onVerticalScrolled(0)
    }

    override fun doVerticalScrollCoeAlpha(scrollY: Int) {
        // Alpha is posted only while the mini effect is not running, using the container's
        // context; with no container nothing is posted.
        if (!miniWeatherEffectRun) {
            val context = binding.weatherEffectContainer?.context
            if (context != null) {
                WeatherCoeEngine.coePostAlpha(context, scrollY)
            }
        }
    }

    override fun release() {
        super.release()
        // Views are removed after super.release, and any Throwable is logged rather than thrown,
        // so release never fails.
        try {
            binding.weatherEffectContainer?.removeAllViews()
            DebugLog.d(TAG, "release weatherEffectContainer removeAllViews and destroy " +
                " hashCode =${hashCode()} ")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "release weatherEffectContainer removeAllViews error: ${e.message}")
        }
    }

    override fun updateBackgroundEffect(
        currentPeriod: WeatherTypePeriod,
        additionWeatherInfoImpl: AdditionWeatherInfoImpl,
        pageHeight: Int,
        isSecondPage: Boolean
    ) {
        DebugLog.d(TAG, "updateBackgroundEffect ${additionWeatherInfoImpl.animWeatherInfo}")
        // The animation info is posted without a gradient transition before the surface switches
        // to the new period.
        requestWeatherUpdateNoGradientAnim(additionWeatherInfoImpl.animWeatherInfo)
        weatherSurfaceView.setCurrentEffect(currentPeriod)
    }

    /**
     * 初始化绘制
     */
    override fun updateMainUiByPosition(
        mainVM: MainVM,
        position: Int,
        isFromTool: Boolean,
        forceWeatherAnim: Boolean,
        resetSinglePrivacy: Boolean,
    ) {
        DebugLog.d(TAG, "updateMainUiByPosition position =$position," +
                " forceAnim=$forceWeatherAnim" + " hashCode =${hashCode()} ")
        val weatherTypePeriod = mainVM.getDrawableTypePeriod(position)
        // Animation info is built only when forced. If it equals lastAnimWeatherInfo no request is
        // made, so the same animation is not posted twice. With forceWeatherAnim false, only the
        // effect is set.
        if (forceWeatherAnim) {
            val isHor = DisplayUtils.useTabletUI()
            val isSplit = LocalUtils.isSplitScreen()
            val animWeatherInfo = mainVM.getAnimWeatherInfo(position, isHor, isSplit).animWeatherInfo
            if (animWeatherInfo != lastAnimWeatherInfo) {
                requestWeatherUpdateNoGradientAnim(animWeatherInfo, resetSinglePrivacy)
            }
        }
        weatherSurfaceView.setCurrentEffect(weatherTypePeriod)
    }

    override fun doWeatherUpdateAnim(type: Int, additionWeatherInfoImpl: AdditionWeatherInfoImpl) {
        val animWeatherInfo = additionWeatherInfoImpl.animWeatherInfo
        DebugLog.d(TAG, "doWeatherUpdateAnim animWeatherInfo $animWeatherInfo " +
                "  hashCode =${hashCode()} ")
        requestWeatherUpdateNoGradientAnim(animWeatherInfo)
    }

    private var weatherBgExitAnim : ValueAnimator? = null

    /**
     * 恢复动画
     */
    override fun onStart() {
        DebugLog.d(TAG, "onStart getCoeEngine miniWeatherEffectRun =$miniWeatherEffectRun" +
                " hashCode =${hashCode()} animInfo =$lastAnimWeatherInfo")
        val animInfo = lastCoeAnimInfo
        // Reposts the saved info only when the engine's last info has a different animation type,
        // for example after another page changed it, and the mini effect is off.
        if (animInfo != null && !animInfo.hasSameAnimType(WeatherCoeEngine.lastAnimInfo) &&
            !miniWeatherEffectRun) {
            DebugLog.d(TAG, "onStart change from ${WeatherCoeEngine.lastAnimInfo}")
            WeatherCoeEngine.coePostEvent(animInfo)
        }
        // Starts under this instance's hashCode, the same key onPause passes to stopCoeEngine.
        WeatherCoeEngine.startCoeEngine(hashCode())
        updateThemeBtnVisible()
    }

    /**
     * 动画暂停
     */
    override fun onPause(needStop: Boolean) {
        // The engine is stopped only when needStop is true and the mini effect is off. A running
        // exit animator is then ended, which jumps it to its final values. An idle one is left
        // untouched.
        if (!miniWeatherEffectRun && needStop) {
            WeatherCoeEngine.stopCoeEngine(hashCode())
            DebugLog.d(TAG, "onPause  getCoeEngine stop hashCode =${hashCode()} ")
            weatherBgExitAnim?.let {
                if (!it.isRunning) {
                    null
                } else {
                    it
                }
            }?.end()
        }
    }

    override fun onHorizontalScrolled(state: Int) {
        // The horizontal scroll state is passed through unchanged to the surface's scroll handler.
        weatherSurfaceView.onVerticalScrolled(state)
    }

    override fun setCurrentEffect(weatherTypePeriod: WeatherTypePeriod) {
        weatherSurfaceView.setCurrentEffect(weatherTypePeriod)
    }

    val weatherEffectView: SurfaceView
        get() = weatherSurfaceView

    val pageHeight: Int
        get() = weatherSurfaceView.height

    fun updateThemeBtnVisible() {
        ThemeUtil.execute {
            // When the theme icon shows, the title and settings buttons get GONE and the more
            // button stays VISIBLE. A show_shop_theme event records apply_skin as "1" while a
            // theme is applying and "0" otherwise.
            val isShow = ThemeUtil.isShowThemeIcon(context)
            val titleBtnVisibility = if (isShow) View.GONE else View.VISIBLE
            var moreVisibility = View.VISIBLE
            if (ThemeUtil.isShowThemeIcon(context)) {
                val appliedStr = if (ThemeUtil.isThemeApplying()) "1" else "0"
                StatisticsUtils.onCommon(context,
                    "show_shop_theme",
                    hashMapOf("apply_skin" to appliedStr))
            } else {
                moreVisibility = View.GONE
            }
            // On non-exp versions the computed values are ignored: more is always shown and the
            // other two buttons are always hidden. Each change is posted to its view.
            if (!AppFeature.isExpVersion) {
                binding.includeTitleBar?.moreFrame?.apply {
                    post { visibility = View.VISIBLE }
                }
                binding.includeTitleBar?.tempSettingBtn?.apply {
                    post { visibility = View.GONE }
                }
                binding.includeTitleBar?.settingsFrame?.apply {
                    post { visibility = View.GONE }
                }
            } else {
                binding.includeTitleBar?.moreFrame?.apply {
                    post { visibility = moreVisibility }
                }
                binding.includeTitleBar?.tempSettingBtn?.apply {
                    post { visibility = titleBtnVisibility }
                }
                binding.includeTitleBar?.settingsFrame?.apply {
                    post { visibility = titleBtnVisibility }
                }
            }
        }
    }

    override fun setNavBackgroundColor(window: Window?) {
        // Takes effect only in night mode with button navigation. Otherwise the bar keeps its
        // current color.
        if (LocalUtils.isNightMode() && !SettingUtils.instance.isGestureNavMode(context)) {
            window?.navigationBarColor = COUIDarkModeHelper.getInstance().backgroundColor
        }
    }

    override fun setNavCommonBackgroundColor(window: Window?) {
        // Only a white bar in night mode is replaced with the dark common background. Other colors
        // and a null window are left alone.
        if (LocalUtils.isNightMode() && window != null && window.navigationBarColor == Color.WHITE){
            window.navigationBarColor =  ContextCompat.getColor(context, R.color.coui_common_background_color_dark)
        }
    }

    override fun setNavMainBackgroundColor(window: Window?, weatherTypePeriod: WeatherTypePeriod) {
        // Under gesture navigation the bar is untouched. Otherwise a period that uses night mode
        // gets color_main_navigation_bar, and any other period gets white.
        if (!SettingUtils.instance.isGestureNavMode(context)) {
            if (Period.useNightMode(weatherTypePeriod.period)) {
                window?.navigationBarColor = context.getColor(R.color.color_main_navigation_bar)
            } else {
                window?.navigationBarColor = Color.WHITE
            }
        }
    }

}
