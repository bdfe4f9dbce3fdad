/*
 * A three-argument callback that writes the rain switch state and its start and end times into the
 * three refs supplied by the caller.
 */
package com.oplus.weather.opush

import kotlin.jvm.internal.Ref

class RainSwitchSetter(rain: Ref.BooleanRef, rainStartTime: Ref.IntRef, rainEndTime: Ref.IntRef) :
    (Boolean, Int, Int) -> Unit {
    private val rain = rain
    private val rainEndTime = rainEndTime
    private val rainStartTime = rainStartTime
    override fun invoke(isChecked: Boolean, startTime: Int, endTime: Int) {
        rain.element = isChecked
        rainStartTime.element = startTime
        rainEndTime.element = endTime
    }
}
