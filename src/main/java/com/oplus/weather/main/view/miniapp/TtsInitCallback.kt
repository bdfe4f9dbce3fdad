/*
 * Initialises the TTS engine with the application context, without any push setup, whatever
 * Boolean it receives.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.WeatherApplication
import com.oplus.weather.tts.WeatherTtsManager

internal object TtsInitCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        WeatherTtsManager.initTtsEngine(
            WeatherApplication.getAppContext()
        )
    }
}
