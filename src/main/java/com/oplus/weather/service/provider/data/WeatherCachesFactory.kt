/*
 * Acts as a supplier that returns a new empty ArrayList of Any on each call.
 */
package com.oplus.weather.service.provider.data

object WeatherCachesFactory : () -> ArrayList<Any>
{
    override fun invoke(): ArrayList<Any>
    {
        return ArrayList()
    }
}
