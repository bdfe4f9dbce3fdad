/*
 * Continuation that ignores its Unit result and calls loadCityDataFromLocal on the activity with
 * the stored city key.
 */
package com.oplus.weather.main.view

internal class SeedlingCardCityLoadAction(
    private val activity: WeatherMainActivity,
    private val cityKey: String
) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        activity.loadCityDataFromLocal(cityCode = cityKey)
    }
}
