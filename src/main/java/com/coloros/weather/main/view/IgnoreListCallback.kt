/*
 * Singleton city-list callback with an empty handler, so any list passed to it is accepted and
 * ignored.
 */
package com.coloros.weather.main.view

import com.coloros.weather.common.CityData

internal object IgnoreListCallback : (ArrayList<CityData>) -> Unit {
    override fun invoke(list: ArrayList<CityData>) = onListChanged(list)
    private fun onListChanged(list: ArrayList<CityData>) {
        // 默认实现,不做任何操作
    }
}
