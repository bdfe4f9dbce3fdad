/*
 * Supplies the shared WeatherDataUnitImpl instance as an IWeatherDataUnit through a no-argument
 * function object.
 */
package com.oplus.weather.exp.notify

import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit

internal object WeatherDataUnitImplProvider : () -> IWeatherDataUnit {
    override fun invoke(): IWeatherDataUnit = WeatherDataUnitImpl.instance
}
