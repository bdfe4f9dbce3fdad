/*
 * Callback given the city list after a delete; it ignores the list and fast-scrolls the current
 * city page to the top, or does nothing if there is no current fragment.
 */
package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal

internal class ScrollToTopAfterDelete(private val activity: WeatherMainActivity) : Function1<ArrayList<CityInfoLocal>, Unit> {
    override fun invoke(arrayList: ArrayList<CityInfoLocal>) {
        activity.obtainCurrentCityFragment()?.fastScrollToTop()
    }
}
