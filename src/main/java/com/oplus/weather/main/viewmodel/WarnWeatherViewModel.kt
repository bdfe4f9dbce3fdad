/*
 * Holds a list of warning weather items, empty at first.
 */
package com.oplus.weather.main.viewmodel

import com.oplus.weather.main.view.itemview.WarnWeatherItem

class WarnWeatherViewModel {
    var dataList = ArrayList<WarnWeatherItem>()
}
