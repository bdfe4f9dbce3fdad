/*
 * Passes long-press gestures on the weather background view through to that view and plays weather
 * eggs. On a long-press down that the view can handle, it reads the current WeatherTypePeriod from
 * the view's tag, maps its type to a screen type and plays the matching egg. Releasing the press
 * fades the egg sound out. A lifecycle observer releases the egg resources when the activity is
 * destroyed.
 */
package com.oplus.weather.main.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.oplus.weather.R
import com.oplus.weather.ktx.canPlayEffect
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.utils.EffectEggsUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weathereffect.WeatherSurfaceView

/** 主页背景的长按监听，用于播放天气彩蛋 */
class MainPageOnTouchListener(private val backgroundView: WeatherSurfaceView) :
    OnLongTouchListener {

    /**
     * The observer is added only when the view's context is a ComponentActivity; otherwise no
     * release happens on destroy.
     */
    init {
        // 监听 activity destroy，然后 release
        (backgroundView.context as? ComponentActivity)?.lifecycle?.addObserver(object :
            LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
                EffectEggsUtils.release()
            }
        })
    }

    override fun onLongTouchDown(): Boolean {
        if (backgroundView.canPlayEffect()) {
            backgroundView.onLongTouchDown()
            // 检测是否有天气数据，如果有则播放彩蛋
            val currentWeatherTypePeriod =
                backgroundView.getTag(R.id.weather_effect_current_data) as? WeatherTypePeriod
            // If the tag is missing or not a WeatherTypePeriod, no egg plays, but the press still
            // counts as handled.
            currentWeatherTypePeriod?.let {
                val weatherScreenType = WeatherTypeUtils.getWeatherScreenType(it.type)
                EffectEggsUtils.playEffectEgg(backgroundView.context, weatherScreenType, it.period)
            }
            return true
        }
        // When effects can't play, the view gets no down event.
        return false
    }

    private fun isCanPlayEffectSoundDevice(): Boolean {
        return AppFeatureUtils.isSupportEffectEgg
    }

    override fun onLongTouchMove(x: Float, y: Float, deltaX: Float, deltaY: Float) {
        backgroundView.onLongTouchMove(x, y, deltaX, deltaY)
    }

    /**
     * This runs without checking canPlayEffect, so the up event and the fade happen even if the
     * down was refused.
     */
    override fun onLongTouchUp() {
        backgroundView.onLongTouchUp()
        EffectEggsUtils.fadeOutSound()
    }
}
