/*
 * Acts as a supplier that builds a new WeatherDataDeleteImpl on every invoke, with no instance
 * cached.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.provider.data.impl.WeatherDataDeleteImpl

object WeatherDataDeleteImplFactory : () -> WeatherDataDeleteImpl {
    override fun invoke(): WeatherDataDeleteImpl {
        return WeatherDataDeleteImpl()
    }
}
