/*
 * Drives the weather surface effect view on the main page. It places the view in the binding's
 * effect container and forwards lifecycle, scroll and weather-type changes to it. It also sets
 * title-bar button visibility and navigation bar colours. initView must run first, because it adds
 * mWeatherEffectView to the container and gives it its foreground and page height. Later update
 * calls pass the weather type, its extra info and the current city index to
 * requestWeatherUpdateNoGradientAnim, then set the current effect on the view; binding parts that
 * are null are skipped.
 */
package com.oplus.weather.main.skin

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.Window

import androidx.core.content.ContextCompat

import com.garberex.appcompat.darkmode.COUIDarkModeHelper
import com.oplus.weather.R
import com.oplus.weather.ktx.onHorizontalScrolled
import com.oplus.weather.ktx.onVerticalScrolled
import com.oplus.weather.ktx.setCurrentEffect
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.MainPageOnTouchListenerR
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weathereffect.WeatherSurfaceView

open class DefaultWeatherEffectControllerR(context: Context, val binding: WeatherEffectBindingProxy) : BaseWeatherEffectControllerR(context) {

    companion object {
        const val TAG = "DefaultWeatherEffectControllerR"
    }

    /**
     * Context used for the theme icon check, statistics events and navigation colour lookups
     * below.
     */
    var context: Context = context

    override fun initView(foreground: Drawable, pageHeight: Int) {
        // The container is emptied and refilled first, so the effect view is its only child before
        // its foreground and page height are assigned.
        addWeatherEffectView()
        mWeatherEffectView.apply {
            this.foreground = foreground
            this.pageHeight = pageHeight
        }
        binding.main?.onLongTouchListener = MainPageOnTouchListenerR(mWeatherEffectView)
        // On tablet UI every touch on the effect view is consumed, so none reach the views beneath
        // it.
        if (DisplayUtils.useTabletUI()) {
            mWeatherEffectView.setOnTouchListener { _, _ ->
                // 平板上消费触摸事件
                true
            }
        }

        ThemeColor.clearBgColorCache()
    }

    /**
     * Visibilities are derived from isShowThemeIcon. When it returns true, moreFrame becomes
     * VISIBLE and a show_shop_theme event is logged with apply_skin "1" or "0", while
     * tempSettingBtn and settingsFrame become GONE; when it returns false, the reverse applies.
     * This split holds only when AppFeature.isExpVersion is true. Otherwise moreFrame is always
     * shown and both setting buttons are hidden. Each change is posted, so it runs on the view's
     * UI thread.
     */
    fun updateThemeBtnVisible() {
        ThemeUtil.execute {
            val hideThemeBtn = ThemeUtil.isShowThemeIcon(context)
            val btnVisible = if (hideThemeBtn) View.GONE else View.VISIBLE
            val thenShowThemeBtn = ThemeUtil.isShowThemeIcon(context)
            val thenBtnVisible = if (thenShowThemeBtn) {
                val hashMap = hashMapOf<String, String>()
                hashMap.put("apply_skin", if (ThemeUtil.isThemeApplying()) "1" else "0")
                StatisticsUtils.onCommon(context, "show_shop_theme", hashMap)
                View.VISIBLE
            } else {
                View.GONE
            }
            if (!AppFeature.isExpVersion){
                binding.includeTitleBar?.moreFrame?.apply {
                    post { visibility = View.VISIBLE }
                }
                binding.includeTitleBar?.tempSettingBtn?.apply {
                    post { visibility = View.GONE }
                }
                binding.includeTitleBar?.settingsFrame?.apply {
                    post { visibility = View.GONE }
                }
            }else{
                binding.includeTitleBar?.moreFrame?.apply {
                    post { visibility = thenBtnVisible }
                }
                binding.includeTitleBar?.tempSettingBtn?.apply {
                    post { visibility = btnVisible }
                }
                binding.includeTitleBar?.settingsFrame?.apply {
                    post { visibility = btnVisible }
                }
            }
        }
    }

    override fun updateMainUiByPosition(
        mainVM: MainVM, position: Int, isFromTool: Boolean, forceWeatherAnim: Boolean, resetSinglePrivacy: Boolean
    ) {
        val drawableTypePeriod = mainVM.getDrawableTypePeriod(position)
        // Only a change that comes from a tool requests a new weather animation, built with the
        // tablet and split-screen flags; the current effect is set on every call.
        if (isFromTool) {
            requestWeatherUpdateNoGradientAnim(
                drawableTypePeriod.type,
                mainVM.getAnimWeatherInfo(
                    position,
                    DisplayUtils.useTabletUI(),
                    LocalUtils.isSplitScreen()
                ).animWeatherInfoR.getAdditionInfo(),
                binding.cityInfo?.currentItem ?: 0
            )
        }
        mWeatherEffectView.setCurrentEffect(drawableTypePeriod)
    }

    override fun doVerticalScrollAnimation(scrollY: Int) {
        mWeatherEffectView.onVerticalScrolled(0)
    }

    /**
     * Resumes rendering and re-checks the title-bar buttons each time the page starts.
     */
    override fun onStart() {
        mWeatherEffectView.onResume()
        updateThemeBtnVisible()
    }

    override fun onResume() {
    }

    override fun onPause(needStop: Boolean) {
        mWeatherEffectView.onPause()
    }

    override fun release() {
        // The surface view is released before it is removed; any exception from removeAllViews is
        // caught and logged with its message instead of being thrown.
        mWeatherEffectView.release()
        kotlin.runCatching {
            binding.weatherEffectContainer?.removeAllViews()
        }.getOrElse { error ->
            DebugLog.e(TAG, "release weatherEffectContainer removeAllViews error: ${error.message}")
        }
    }

    override fun updateBackgroundEffect(
        currentPeriod: WeatherTypePeriod,
        additionWeatherInfoImpl: AdditionWeatherInfoImpl,
        pageHeight: Int,
        isSecondPage: Boolean,
    ) {
        requestWeatherUpdateNoGradientAnim(
            currentPeriod.type,
            additionWeatherInfoImpl.animWeatherInfoR.getAdditionInfo(),
            binding.cityInfo?.currentItem ?: 0
        )
        mWeatherEffectView.setCurrentEffect(currentPeriod)
        // The new page height is set before the second-page scroll animation runs at offset 0.
        mWeatherEffectView.pageHeight = pageHeight

        if (isSecondPage) {
            mWeatherEffectView.doVerticalScrollAnim(0)
        }

    }

    override fun doWeatherUpdateAnim(type: Int, additionWeatherInfoImpl: AdditionWeatherInfoImpl) {
        requestWeatherUpdateNoGradientAnim(
            type,
            additionWeatherInfoImpl.animWeatherInfoR.getAdditionInfo(),
            binding.cityInfo?.currentItem ?: 0
        )
    }

    override fun onHorizontalScrolled(state: Int) {
        mWeatherEffectView.onHorizontalScrolled(state)
    }

    override fun setCurrentEffect(weatherTypePeriod: WeatherTypePeriod) {
        mWeatherEffectView.setCurrentEffect(weatherTypePeriod)
    }

    open fun containsWeatherEffectView(): Boolean {
        // A missing container yields -1 and therefore false. For example, a container holding only
        // the effect view gives index 0, so the result is true.
        return (binding.weatherEffectContainer?.indexOfChild(mWeatherEffectView) ?: -1) != -1
    }

    /**
     * Clearing the container before adding the view ensures it is never added twice.
     */
    fun addWeatherEffectView() {
        binding.weatherEffectContainer?.removeAllViews()
        binding.weatherEffectContainer?.addView(mWeatherEffectView)
    }

    override fun doVerticalScrollCoeAlpha(scrollY: Int) {
    }

    fun getWeatherEffectView(): WeatherSurfaceView {
        return mWeatherEffectView
    }

    fun getPageHeight(): Int {
        return mWeatherEffectView.pageHeight
    }

    override fun setNavBackgroundColor(window: Window?) {
        // Only night mode with button navigation gives the bar the dark-mode background colour; in
        // day mode or gesture mode the bar is left as it is.
        if (LocalUtils.isNightMode() && !SettingUtils.instance.isGestureNavMode(context)) {
            window?.navigationBarColor =
                COUIDarkModeHelper.getInstance().backgroundColor
        }

    }

    override fun setNavCommonBackgroundColor(window: Window?) {
        // 深色模式修改NAV颜色
        if (LocalUtils.isNightMode() && window?.navigationBarColor == Color.WHITE) {
            // Reaching here means the comparison matched, which requires a non-null window, so no
            // safe call is needed; only a white bar is replaced and any other colour is kept.
            window.navigationBarColor =
                ContextCompat.getColor(context, R.color.coui_common_background_color_dark)
        }
    }

    override fun setNavMainBackgroundColor(window: Window?, weatherTypePeriod: WeatherTypePeriod) {
        // Applies only in day mode with button navigation. A period that Period.getNightTime
        // reports as night gets color_main_navigation_bar; any other period gets white, the colour
        // setNavCommonBackgroundColor checks for in night mode.
        if (!LocalUtils.isNightMode()  && !SettingUtils.instance.isGestureNavMode(context)) {
            if (Period.getNightTime(weatherTypePeriod.period)) {
                window?.navigationBarColor = context.getColor(R.color.color_main_navigation_bar)
            } else {
                window?.navigationBarColor = Color.WHITE
            }
        }
    }
}
