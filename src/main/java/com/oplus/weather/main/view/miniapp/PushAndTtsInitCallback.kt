/*
 * When invoked with a Boolean, as by the privacy flow, it initialises push and then the TTS
 * engine, both with the application context.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.WeatherApplication
import com.oplus.weather.push.WeatherPushManager
import com.oplus.weather.tts.WeatherTtsManager

object PushAndTtsInitCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        WeatherPushManager.pushInit(
            WeatherApplication.getAppContext()
        )
        WeatherTtsManager.initTtsEngine(
            WeatherApplication.getAppContext()
        )
    }
}
