/*
 * Stateless singleton that returns the network error type string from LocalUtils, checked with the
 * application context.
 */
package com.oplus.weather.main.view

import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.LocalUtils

internal object NetworkErrorTypeProvider : () -> String {
    override fun invoke(): String = LocalUtils.checkNetworkErrorType(WeatherApplication.getAppContext())
}
