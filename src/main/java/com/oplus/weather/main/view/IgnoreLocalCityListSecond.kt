/*
 * Second callback of the same shape, which also discards its list argument.
 */
package com.oplus.weather.main.view

internal object IgnoreLocalCityListSecond : Function1<ArrayList<*>, Unit> {
    override fun invoke(p0: ArrayList<*>) {
    }
}
