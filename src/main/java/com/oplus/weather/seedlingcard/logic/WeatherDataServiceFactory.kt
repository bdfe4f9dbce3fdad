/*
 * Returns a WeatherInfoService on each call by handing construction to ObjectConstructInjector
 * rather than calling a constructor here.
 */
package com.oplus.weather.seedlingcard.logic

import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.utils.ObjectConstructInjector

internal object WeatherDataServiceFactory : () -> WeatherInfoService {
    override operator fun invoke(): WeatherInfoService =
        ObjectConstructInjector.constructWeatherInfoService()
}
