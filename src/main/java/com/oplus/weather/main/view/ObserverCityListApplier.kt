/*
 * Applies an observed city list to the main activity. It updates the view model, restores the
 * navigation bar index, sets the title bar city name, builds the city pages and refreshes the
 * dynamic shortcuts. The index and the title name come from the list given at construction, while
 * the view model and the pages use the list passed to invoke.
 */
package com.oplus.weather.main.view

import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.shortcut.WeatherShortcutManager

internal class ObserverCityListApplier(
    private val activity: WeatherMainActivity,
    private val initialCities: ArrayList<CityInfoLocal>
) : Function1<ArrayList<CityInfoLocal>?, Unit> {
    override fun invoke(cityList: ArrayList<CityInfoLocal>?) {
        // A null emission is ignored and leaves the UI unchanged.
        if (cityList == null) {
            return
        }
        activity.isVisibleDotIndictor(cityList)
        val mainVM = activity.mainVM
        mainVM.updateCity(cityList)
        var index = activity.binding.cityInfo.currentItem
        // The pager index is bounded by initialCities rather than by the new list. With 3 initial
        // cities and currentItem 5, the index falls back to 0.
        if (index >= initialCities.size) {
            index = 0
        }
        activity.mainVM.setNavBarIndex(activity.binding.includeTitleBar.cityNavBar, index)
        // A city that may show a street name gets "cityName placeName". In that branch a null or
        // empty cityName falls back to the location dialog title. In the other branch only a null
        // cityName does.
        val currentCityName = if (initialCities[index].canShowStreetName()) {
            val currentCityName1 = initialCities[index].cityName
            if (currentCityName1 == null || currentCityName1.isEmpty()) {
                activity.getString(R.string.get_location_dialog_title)
            } else {
                "${initialCities[index].cityName} ${initialCities[index].placeName}"
            }
        } else {
            initialCities[index].cityName ?: activity.getString(R.string.get_location_dialog_title)
        }
        activity.weatherTitleBarVM.setCurrentCityName(currentCityName)
        activity.obtainAllCityDataFragment(cityList)
        WeatherShortcutManager.dynamicInitShortcuts(activity, true)
    }
}
