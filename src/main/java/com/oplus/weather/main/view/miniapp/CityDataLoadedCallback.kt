/*
 * Callback for loaded city data that does nothing with the list.
 */
package com.oplus.weather.main.view.miniapp

internal object CityDataLoadedCallback : (ArrayList<*>?) -> Unit {
    override fun invoke(value: ArrayList<*>?) {}
}
