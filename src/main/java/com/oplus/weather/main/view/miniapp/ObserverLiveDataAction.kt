/*
 * Reacts to a new, possibly null, city list: on null it does nothing; otherwise it passes the list
 * to the activity and its view model, picks the pager's current page, and publishes that city's
 * display name, position and code. The name and code are read from the cityList given at
 * construction, not from the incoming list.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.utils.Constants

class ObserverLiveDataAction(
    private val activity: MiniMainActivity,
    private val cityList: ArrayList<CityInfoLocal>
) : (ArrayList<CityInfoLocal>?) -> Unit {
    override fun invoke(list: ArrayList<CityInfoLocal>?) {
        list?.let {
            activity.isVisibleDotIndictor(list)
            activity.mainVM.updateCity(list)
            var currentPage: Int = activity.binding.cityInfo.currentItem
            // A page past the end of cityList falls back to the first one, e.g. current item 3
            // with two cities gives page 0.
            if (currentPage >= cityList.size) {
                currentPage = 0
            }
            activity.mainVM.setNavBarIndex(activity.binding.cityNavBar, currentPage)
            // A street-capable city shows cityName, a space and placeName, with a null or empty
            // name giving no_city; any other city shows cityName, with only null giving no_city.
            val currentCityName = when {
                cityList[currentPage].canShowStreetName() -> {
                    if (cityList[currentPage].cityName.isNullOrEmpty()) {
                        activity.getString(R.string.no_city)
                    } else {
                        cityList[currentPage].cityName + " " + cityList[currentPage].placeName
                    }
                }
                else -> cityList[currentPage].cityName ?: activity.getString(R.string.no_city)
            }
            activity.weatherTitleBarVM?.setCurrentCityName(currentCityName)
            // Stores the chosen page and its city code in the global Constants fields.
            Constants.currentCityPos = currentPage
            Constants.currentCityKey = cityList[currentPage].cityCode
        }
    }
}
