/*
 * Base for weather effect controllers that own a WeatherSurfaceView built from the given context
 * and remember the last effect request so it can be replayed. requestWeatherUpdateNoGradientAnim
 * records its arguments, maps the weather id to a screen type and forwards the request to the
 * view; resetWeatherEffectType sends that recorded request again.
 */
package com.oplus.weather.main.skin

import android.content.Context

import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weathereffect.AdditionInfo
import com.oplus.weathereffect.WeatherSurfaceView

import kotlin.Triple
import kotlin.jvm.JvmStatic

abstract class BaseWeatherEffectControllerR(context: Context) : IWeatherEffectController {

    /**
     * Null until the first request; while it is null, a reset does nothing.
     */
    internal var lastWeatherEffectParams: Triple<Int, AdditionInfo, Int>? = null

    companion object {

        private const val TAG = "BaseWeatherEffectControllerR"

        @JvmStatic
        fun initAnimEngine() {
        }
    }

    internal val mWeatherEffectView: WeatherSurfaceView = WeatherSurfaceView(context)

    override fun activityPause() {
    }

    open fun requestWeatherUpdateNoGradientAnim(weatherType: Int, info: AdditionInfo, pageIndex: Int) {
        lastWeatherEffectParams = Triple(weatherType, info, pageIndex)
        val result = WeatherTypeUtils.getWeatherScreenType(weatherType)
        DebugLog.d(TAG, "requestWeatherUpdateNoGradientAnim, $weatherType -> $result")
        mWeatherEffectView.doWeatherUpdateNoGradientAnim(result, info, pageIndex)
    }

    override fun resetWeatherEffectType() {
        DebugLog.d(TAG, "resetWeatherEffectType, last=${lastWeatherEffectParams}")
        lastWeatherEffectParams?.let {
            // Goes through the overridable method, so a subclass override also runs on replay and
            // records the params again.
            requestWeatherUpdateNoGradientAnim(it.first, it.second, it.third)
        }
    }

    override fun resetWeatherInfoData(
        reset: Boolean,
        citySwitchFinish: Boolean,
        coverVisibility: Boolean,
        addCity: Boolean,
    ) = false

}
