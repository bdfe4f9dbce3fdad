package com.oplus.weathereffect

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.viewbinding.ViewBinding
import com.oplus.weather.main.skin.AdditionWeatherInfoImpl
import com.oplus.weather.main.skin.DefaultWeatherEffectControllerR
import com.oplus.weather.main.skin.WeatherEffectBindingProxy
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weathereffect.rain.RainEffect
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherEffectDriveTest {

    /** Light rain as the main screen asks for it, then frames as the GL thread runs them. */
    @Test
    fun weatherUpdateFadesToTheRainEffectOnTheRenderer() {
        val context = RuntimeEnvironment.getApplication()
        val controller = DefaultWeatherEffectControllerR(context, WeatherEffectBindingProxy(ViewBinding { View(context) }))
        val view = controller.getWeatherEffectView()
        // Attached as in the main screen's effect container, which readies the renderer.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        view.onSurfaceCreated(null, null)
        view.onSurfaceChanged(null, 1080, 2400)

        controller.doWeatherUpdateAnim(LIGHT_RAIN_INDEX, AdditionWeatherInfoImpl(position = 0, useTablet = false, isSplitScreen = false))
        view.onDrawFrame(null)
        assertTrue(view.mDstForeEffect is RainEffect)

        // The period-change fade ends; the next frame draws the rain as the current effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.onDrawFrame(null)
        assertEquals(WeatherTypeUtils.WeatherScreenType.LIGHT_RAIN, view.srcEffectType)
        assertTrue(view.mSrcForeEffect is RainEffect)
        assertNull(view.mDstForeEffect)

        // Back from the background the surface is made again at the same size; the sky fills it.
        view.onSurfaceCreated(null, null)
        view.onSurfaceChanged(null, 1080, 2400)
        view.onDrawFrame(null)
        assertEquals(1080, view.mBackgroundEffect.width)
        assertEquals(2400, view.mBackgroundEffect.height)
    }

    private companion object {
        const val LIGHT_RAIN_INDEX = 4
    }
}
