/*
 * Action that makes the stored city code current in the repository. The code must be non-null by
 * invoke time, since !! throws NullPointerException otherwise.
 */
package com.coloros.weather.main.view

import com.coloros.weather.data.CityRepository

internal class SetCityAction(
    private val cityCode: String?
) : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        CityRepository.getInstance().setCurrentCity(cityCode!!)
    }
}
