/*
 * Deferred action that removes the city with the stored code from the shared city repository when
 * invoked.
 */
package com.coloros.weather.main.view

import com.coloros.weather.data.CityRepository

internal class DeleteCityAction(
    private val cityCode: String
) : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        CityRepository.getInstance().deleteCity(cityCode)
    }
}
