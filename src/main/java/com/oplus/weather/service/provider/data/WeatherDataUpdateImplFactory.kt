/*
 * Acts as a supplier that builds a new WeatherDataUpdateImpl on every invoke, with no instance
 * cached.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.provider.data.impl.WeatherDataUpdateImpl

object WeatherDataUpdateImplFactory : () -> WeatherDataUpdateImpl
{
    override fun invoke(): WeatherDataUpdateImpl
    {
        return WeatherDataUpdateImpl()
    }
}
