/*
 * Initializes the haptic utility singleton with the application context whenever launch is called,
 * logging the step first.
 */
package com.coloros.weather.main.view

import com.lanratro.haptic.AACHapticUtils
import com.coloros.weather.WeatherApplication
import com.coloros.weather.utils.Logger

internal class AacHapticInitCoroutine {
    fun launch() {
        Logger.d("WeatherMainActivity", "aacHapticUtils_init")
        AACHapticUtils.getInstance().init(WeatherApplication.getAppContext())
    }
}
