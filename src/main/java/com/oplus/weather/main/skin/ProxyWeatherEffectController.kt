/*
 * Chooses one concrete weather effect controller when it is built and forwards every
 * IWeatherEffectController call to it unchanged. The choice depends first on the binding type and
 * then on which theme mode or feature flag is active. Alongside forwarding, it keeps two flags on
 * whether the background animation is playing or has been released. onStart, onPause and release
 * update these flags, and public getters and setters expose them. If the binding matches none of
 * the three known types, there is no delegate, every call does nothing, and resetWeatherInfoData
 * returns false.
 */
package com.oplus.weather.main.skin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Window
import androidx.viewbinding.ViewBinding
import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.databinding.ActivityWeatherPreviewBinding
import com.oplus.weather.databinding.MiniActivityWeatherMainBinding
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.utils.AppFeatureUtils

class ProxyWeatherEffectController(context: Context, binding: ViewBinding) : IWeatherEffectController {
    /**
     * Stays null when the binding type is not recognised, which is why every forwarding call uses
     * a safe call.
     */
    private var mWeatherEffectController: IWeatherEffectController? = null
    /**
     * onStart sets this to true and onPause sets it to false; the setter can also change it, and
     * nothing inside this class reads it.
     */
    private var isBackGroundAnimIsPlaying = false
    /**
     * Only release and the setter change this, so once released it stays true even if onStart runs
     * again.
     */
    private var isBackGroundAnimIsRelease = false

    /**
     * The delegate is built from the context given at construction, so assigning a new value here
     * does not reach a delegate that already exists.
     */
    var context: Context = context
        set(value) {
            field = value
        }
    val binding: ViewBinding = binding

    init {
        // Runs before the delegate is chosen, so it comes ahead of the ThemeUtil theme queries
        // below.
        ThemeUtil.resetStatus()
        // For the main and preview bindings the checks run in a fixed order: MP4 theme, then
        // picture theme, then the old-animation feature flag, then the default. For example, if
        // both theme checks report true, the MP4 controller is the one used.
        mWeatherEffectController = when (binding) {
            is ActivityWeatherMainBinding -> {
                // Main and preview bindings are wrapped in the same proxy type, so one set of
                // controllers serves both screens.
                val activityWeatherBinding = WeatherEffectBindingProxy(binding)
                if (ThemeUtil.isMp4ThemeActive()) {
                    ThemeWeatherEffectController(this.context, activityWeatherBinding)
                } else if (ThemeUtil.isPictureThemeActive()) {
                    ThemePictureWeatherEffectController(this.context, activityWeatherBinding)
                } else if (AppFeatureUtils.isUseWeatherAnimOld()) {
                    DefaultWeatherEffectControllerR(this.context, activityWeatherBinding)
                } else {
                    DefaultWeatherEffectController(this.context, activityWeatherBinding)
                }
            }

            is ActivityWeatherPreviewBinding -> {
                val activityWeatherBinding = WeatherEffectBindingProxy(binding)
                if (ThemeUtil.isMp4ThemeActive()) {
                    ThemeWeatherEffectController(this.context, activityWeatherBinding)
                } else if (ThemeUtil.isPictureThemeActive()) {
                    ThemePictureWeatherEffectController(this.context, activityWeatherBinding)
                } else if (AppFeatureUtils.isUseWeatherAnimOld()) {
                    DefaultWeatherEffectControllerR(this.context, activityWeatherBinding)
                } else {
                    DefaultWeatherEffectController(this.context, activityWeatherBinding)
                }
            }

            is MiniActivityWeatherMainBinding -> {
                // The mini binding skips the theme and feature checks and is passed on without a
                // proxy.
                MiniWeatherEffectController(this.context, binding)
            }

            else -> {
                // With no delegate, the proxy becomes a no-op and only its own flags change.
                null
            }
        }
    }

    override fun initView(foreground: Drawable, pageHeight: Int) {
        mWeatherEffectController?.initView(foreground, pageHeight)
    }

    override fun onStart() {
        // The flag is set even when there is no delegate.
        isBackGroundAnimIsPlaying = true
        mWeatherEffectController?.onStart()
    }

    override fun onResume() {
        mWeatherEffectController?.onResume()
    }

    override fun activityPause() {
        mWeatherEffectController?.activityPause()
    }

    override fun onPause(needStop: Boolean) {
        // needStop is only passed through; the flag is cleared either way.
        isBackGroundAnimIsPlaying = false
        mWeatherEffectController?.onPause(needStop)
    }

    override fun updateMainUiByPosition(mainVM: MainVM, position: Int, isFromTool: Boolean, forceWeatherAnim: Boolean, resetSinglePrivacy: Boolean) {
        mWeatherEffectController?.updateMainUiByPosition(mainVM, position, isFromTool, forceWeatherAnim, resetSinglePrivacy)
    }

    override fun doVerticalScrollAnimation(scrollY: Int) {
        mWeatherEffectController?.doVerticalScrollAnimation(scrollY)
    }

    override fun doVerticalScrollCoeAlpha(scrollY: Int) {
        mWeatherEffectController?.doVerticalScrollCoeAlpha(scrollY)
    }

    override fun release() {
        // Marks the proxy as released before telling the delegate; no method shown here clears
        // this flag except the setter.
        isBackGroundAnimIsRelease = true
        mWeatherEffectController?.release()
    }

    override fun updateBackgroundEffect(
        currentPeriod: WeatherTypePeriod,
        additionWeatherInfoImpl: AdditionWeatherInfoImpl,
        pageHeight: Int,
        isSecondPage: Boolean
    ) {
        mWeatherEffectController?.updateBackgroundEffect(currentPeriod, additionWeatherInfoImpl, pageHeight, isSecondPage)
    }

    override fun doWeatherUpdateAnim(type: Int, additionWeatherInfoImpl: AdditionWeatherInfoImpl) {
        mWeatherEffectController?.doWeatherUpdateAnim(type, additionWeatherInfoImpl)
    }

    override fun onHorizontalScrolled(state: Int) {
        mWeatherEffectController?.onHorizontalScrolled(state)
    }

    override fun setCurrentEffect(weatherTypePeriod: WeatherTypePeriod) {
        mWeatherEffectController?.setCurrentEffect(weatherTypePeriod)
    }

    override fun setNavBackgroundColor(window: Window?) {
        mWeatherEffectController?.setNavBackgroundColor(window)
    }

    override fun setNavCommonBackgroundColor(window: Window?) {
        mWeatherEffectController?.setNavCommonBackgroundColor(window)
    }


    override fun setNavMainBackgroundColor(window: Window?, weatherTypePeriod: WeatherTypePeriod) {
        mWeatherEffectController?.setNavMainBackgroundColor(window, weatherTypePeriod)
    }

    override fun resetWeatherEffectType() {
        mWeatherEffectController?.resetWeatherEffectType()
    }

    override fun resetWeatherInfoData(reset: Boolean, citySwitchFinish: Boolean,
                                      needTransition: Boolean, addCity: Boolean): Boolean {
        // Comparing with true turns a missing delegate, which gives null, into false, so callers
        // get false both when there is no controller and when the delegate returns false.
        return mWeatherEffectController?.resetWeatherInfoData(reset, citySwitchFinish, needTransition, addCity) == true
    }

    fun isBackGroundAnimIsPlaying(): Boolean {
        return isBackGroundAnimIsPlaying
    }

    fun isBackGroundAnimIsRelease(): Boolean {
        return isBackGroundAnimIsRelease
    }

    /**
     * Lets callers override the playing flag without calling the lifecycle methods.
     */
    fun setBackGroundAnimIsPlaying(isBackGroundAnimIsPlaying: Boolean) {
        this.isBackGroundAnimIsPlaying = isBackGroundAnimIsPlaying
    }

    /**
     * Lets callers clear the released flag after release, for example before the proxy is reused.
     */
    fun setBackGroundAnimIsRelease(isBackGroundAnimIsRelease: Boolean) {
        this.isBackGroundAnimIsRelease = isBackGroundAnimIsRelease
    }
}
