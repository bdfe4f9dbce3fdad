/*
 * Acts as a supplier that builds a new WeatherDataInsertImpl on every invoke, with no instance
 * cached.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.provider.data.impl.WeatherDataInsertImpl

object WeatherDataInsertImplFactory : () -> WeatherDataInsertImpl
{
    override fun invoke(): WeatherDataInsertImpl
    {
        return WeatherDataInsertImpl()
    }
}
