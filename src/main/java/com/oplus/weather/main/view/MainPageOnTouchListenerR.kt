/*
 * Runs long-touch effects on a WeatherSurfaceView. On down it checks canPlayEffect, passes the
 * touch to the view and plays an effect egg. The egg is picked from the WeatherTypePeriod kept in
 * the view's tag. Moves go straight to the view, and up ends the view's touch and fades the sound.
 * EffectEggsUtils is released when the hosting activity is destroyed.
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
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weathereffect.WeatherSurfaceView

class MainPageOnTouchListenerR(
    private val backgroundView: WeatherSurfaceView,
) :
    OnLongTouchListener {

    /**
     * The observer is added only when the view's context is itself a ComponentActivity; any other
     * context gets no release on destroy.
     */
    init {
        val activity = backgroundView.context as? ComponentActivity
        activity?.lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
                EffectEggsUtils.release()
            }
        })
    }

    override fun onLongTouchDown(): Boolean {
        return if (backgroundView.canPlayEffect()) {
            backgroundView.onLongTouchDown()

            // A missing tag, or one of another type, skips the egg, yet the down is still accepted
            // with true.
            val weatherTypePeriod = backgroundView.getTag(R.id.weather_effect_current_data) as? WeatherTypePeriod

            weatherTypePeriod?.let {
                val weatherScreenType = WeatherTypeUtils.getWeatherScreenType(it.type)
                EffectEggsUtils.playEffectEgg(backgroundView.context, weatherScreenType, weatherTypePeriod.period)
            }

            true
        } else {
            false
        }
    }

    /**
     * This also runs when onLongTouchDown returned false, since LongTouchableRelativeLayout passes
     * every up to its listener.
     */
    override fun onLongTouchUp() {
        backgroundView.onLongTouchUp()
        EffectEggsUtils.fadeOutSound()
    }

    override fun onLongTouchMove(x: Float, y: Float, deltaX: Float, deltaY: Float) {
        backgroundView.onLongTouchMove(x, y, deltaX, deltaY)
    }


}
