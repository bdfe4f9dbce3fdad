/*
 * Gives one typed view of the main and preview activity bindings, exposing the effect container
 * and root layout from whichever binding is wrapped. Each property is resolved once, at
 * construction, and any other ViewBinding leaves them all null.
 */
package com.oplus.weather.main.skin

import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.databinding.ActivityWeatherPreviewBinding
import com.oplus.weather.databinding.WeatherTitleBarBinding
import com.oplus.weather.main.view.LongTouchableRelativeLayout

class WeatherEffectBindingProxy(val binding: ViewBinding) {
    val weatherEffectContainer: FrameLayout? = when (binding) {
        is ActivityWeatherMainBinding -> binding.weatherEffectContainer
        is ActivityWeatherPreviewBinding -> binding.weatherEffectContainer
        else -> null
    }
    val main: LongTouchableRelativeLayout? = when (binding) {
        is ActivityWeatherMainBinding -> binding.main
        is ActivityWeatherPreviewBinding -> binding.main
        else -> null
    }
    /**
     * The title bar and city pager exist only on the main binding, so both stay null for the
     * preview binding.
     */
    val includeTitleBar: WeatherTitleBarBinding? = (binding as? ActivityWeatherMainBinding)?.includeTitleBar
    val cityInfo: ViewPager2? = (binding as? ActivityWeatherMainBinding)?.cityInfo
}
