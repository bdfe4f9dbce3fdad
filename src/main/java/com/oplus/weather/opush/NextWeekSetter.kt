/*
 * Callback storing every checked value into the nextWeek BooleanRef given at construction.
 */
package com.oplus.weather.opush

import kotlin.jvm.internal.Ref

class NextWeekSetter(nextWeek: Ref.BooleanRef) : (Boolean) -> Unit {
    private val nextWeek = nextWeek
    override fun invoke(isChecked: Boolean) {
        nextWeek.element = isChecked
    }
}
