/*
 * A (Boolean) -> Unit callback that writes each checked value into the given exceptWeather
 * BooleanRef.
 */
package com.oplus.weather.opush

import kotlin.jvm.internal.Ref

class ExceptWeatherSetter(exceptWeather: Ref.BooleanRef) : (Boolean) -> Unit {
    private val exceptWeather = exceptWeather
    override fun invoke(isChecked: Boolean) {
        exceptWeather.element = isChecked
    }
}
