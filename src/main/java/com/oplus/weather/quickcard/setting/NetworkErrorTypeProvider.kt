/*
 * Returns the current network error type string, which LocalUtils computes from the application
 * context on each call.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.LocalUtils

internal object NetworkErrorTypeProvider : () -> String {
    override fun invoke(): String {
        return LocalUtils.checkNetworkErrorType(WeatherApplication.getAppContext())
    }
}
