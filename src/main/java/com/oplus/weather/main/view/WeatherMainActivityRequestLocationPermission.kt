/*
 * Callable object with an empty body, so invoking it has no effect.
 */
package com.oplus.weather.main.view

object WeatherMainActivityRequestLocationPermission : () -> Unit {
    override fun invoke() {
    }
}
