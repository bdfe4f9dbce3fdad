/*
 * Callback that copies each checked value into the morningNightEvening BooleanRef it was
 * constructed with.
 */
package com.oplus.weather.opush

import kotlin.jvm.internal.Ref

class MorningNightEveningSetter(morningNightEvening: Ref.BooleanRef) : (Boolean) -> Unit {
    private val morningNightEvening = morningNightEvening
    override fun invoke(isChecked: Boolean) {
        morningNightEvening.element = isChecked
    }
}
