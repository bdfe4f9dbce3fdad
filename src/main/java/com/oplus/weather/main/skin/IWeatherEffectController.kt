/*
 * Declares what a main-page weather effect controller must offer: view setup with a foreground
 * drawable and page height, lifecycle forwarding, scroll and weather-type updates, teardown, and
 * navigation bar colouring.
 */
package com.oplus.weather.main.skin

import android.graphics.drawable.Drawable
import android.view.Window

import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.viewmodel.MainVM

interface IWeatherEffectController {

    fun initView(foreground: Drawable, pageHeight: Int)

    fun onStart()

    fun onResume()

    /**
     * needStop defaults to true, so a call with no argument passes true.
     */
    fun onPause(needStop: Boolean = true)


    fun updateMainUiByPosition(
        mainVM: MainVM,
        position: Int,
        isFromTool: Boolean,
        forceWeatherAnim: Boolean,
        resetSinglePrivacy: Boolean
    )

    fun doVerticalScrollCoeAlpha(scrollY: Int)

    fun doVerticalScrollAnimation(scrollY: Int)

    fun doWeatherUpdateAnim(
        type: Int,
        additionWeatherInfoImpl: AdditionWeatherInfoImpl,
    )

    fun release()

    fun activityPause()

    fun updateBackgroundEffect(
        currentPeriod: WeatherTypePeriod,
        additionWeatherInfoImpl: AdditionWeatherInfoImpl,
        pageHeight: Int,
        isSecondPage: Boolean,
    )

    fun onHorizontalScrolled(state: Int)

    fun setCurrentEffect(weatherTypePeriod: WeatherTypePeriod)

    /**
     * needTransition and addCity default to false, so callers can pass only reset and
     * citySwitchFinish; the meaning of the Boolean result is left to each implementation.
     */
    fun resetWeatherInfoData(
        reset: Boolean,
        citySwitchFinish: Boolean,
        needTransition: Boolean = false,
        addCity: Boolean = false,
    ): Boolean

    fun resetWeatherEffectType()
    fun setNavBackgroundColor(window: Window?)

    fun setNavCommonBackgroundColor(window: Window?)

    fun setNavMainBackgroundColor(window: Window?, weatherTypePeriod: WeatherTypePeriod)
}
