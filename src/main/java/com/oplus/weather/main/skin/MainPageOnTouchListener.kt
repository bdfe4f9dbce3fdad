/*
 * Turns a long press on the weather background into an effect egg. On press it posts a long event
 * to the coe engine and plays the egg for the view's current weather type and period. On release
 * it fades the sound and posts the end event. Egg resources are released when the hosting activity
 * is destroyed.
 */
package com.oplus.weather.main.skin

import android.view.SurfaceView

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.oplus.weather.R
import com.oplus.weather.ktx.canPlayEffect
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.utils.EffectEggsUtils
import com.oplus.weather.main.view.OnLongTouchListener
import com.oplus.weather.utils.WeatherTypeUtils

class MainPageOnTouchListener(private val backgroundView: SurfaceView) : OnLongTouchListener {

    /**
     * The observer is registered only when the view's context is a ComponentActivity; with any
     * other context, no release happens on destroy.
     */
    init {
        (backgroundView.context as? ComponentActivity)?.lifecycle?.addObserver(object :
            LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
                EffectEggsUtils.release()
            }
        })
    }

    override fun onLongTouchDown(): Boolean {
        // Returning false here means the press is not consumed and no egg plays.
        if (!backgroundView.canPlayEffect() || WeatherCoeEngine.coeAlphaGone()) {
            return false
        }
        WeatherCoeEngine.coePostLongEvent(true)
        // Type and period are read from the view's tag. If the tag is absent or of another type,
        // nothing plays, but true is still returned.
        val period = backgroundView.getTag(R.id.weather_effect_current_data)
                as? WeatherTypePeriod
        period?.run {
            val type = WeatherTypeUtils.getWeatherScreenType(this.type)
            EffectEggsUtils.playEffectEgg(backgroundView.context, type, period.period)
        }
        return true
    }

    override fun onLongTouchUp() {
        EffectEggsUtils.fadeOutSound()
        WeatherCoeEngine.coePostLongEvent(false)
    }

    override fun onLongTouchMove(x: Float, y: Float, deltaX: Float, deltaY: Float) {
    }
}
