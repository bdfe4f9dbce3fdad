/*
 * Singleton city-list callback that accepts any list and does nothing, for callers that must
 * supply a listener.
 */
package com.coloros.weather.main.view

import com.coloros.weather.common.CityData

internal object EmptyListCallback : (ArrayList<CityData>) -> Unit {
    override fun invoke(list: ArrayList<CityData>) = onListChanged(list)
    private fun onListChanged(list: ArrayList<CityData>) {
        // 默认实现,不做任何操作
    }
}
