/*
 * Acts as a supplier that builds a new WeatherDataQueryImpl on every invoke, with no instance
 * cached.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.provider.data.impl.WeatherDataQueryImpl

object WeatherDataQueryImplFactory : () -> WeatherDataQueryImpl {
    override fun invoke(): WeatherDataQueryImpl {
        return WeatherDataQueryImpl()
    }
}
