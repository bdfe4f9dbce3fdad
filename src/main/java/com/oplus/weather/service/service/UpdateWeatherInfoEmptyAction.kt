/*
 * A do-nothing () -> Unit value for callbacks that need no action.
 */
package com.oplus.weather.service.service

val updateWeatherInfoEmptyAction: () -> Unit = {}
