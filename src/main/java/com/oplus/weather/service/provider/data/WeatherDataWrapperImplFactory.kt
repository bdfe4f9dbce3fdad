/*
 * Acts as a supplier that builds a new WeatherDataWrapperImpl on every invoke, with no instance
 * cached.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.provider.data.impl.wrapper.WeatherDataWrapperImpl

object WeatherDataWrapperImplFactory : () -> WeatherDataWrapperImpl
{
    override fun invoke(): WeatherDataWrapperImpl
    {
        return WeatherDataWrapperImpl()
    }
}
