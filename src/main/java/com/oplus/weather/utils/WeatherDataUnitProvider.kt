/*
 * Acts as a function that returns the shared WeatherDataUnitImpl instance each time it is invoked.
 */
package com.oplus.weather.utils

import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit

object WeatherDataUnitProvider : () -> IWeatherDataUnit {

  override fun invoke(): IWeatherDataUnit {
    return WeatherDataUnitImpl.instance
  }
}
