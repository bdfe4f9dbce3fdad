/*
 * Callback that takes a list of any element type and ignores it.
 */
package com.oplus.weather.main.view

internal object IgnoreLocalCityList : Function1<ArrayList<*>, Unit> {
    override fun invoke(p0: ArrayList<*>) {
    }
}
