package com.oplus.weather.main.view

import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.LocalUtils

/**
 * Uses the application context, so this singleton holds no activity.
 */
private object NetworkErrorTypeProvider : () -> String {
    override fun invoke(): String {
        return LocalUtils.checkNetworkErrorType(WeatherApplication.getAppContext())
    }
}
