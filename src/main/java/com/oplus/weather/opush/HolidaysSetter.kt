/*
 * Callback that stores the checked value into the holidays BooleanRef passed at construction.
 */
package com.oplus.weather.opush

import kotlin.jvm.internal.Ref

class HolidaysSetter(holidays: Ref.BooleanRef) : (Boolean) -> Unit {
    private val holidays = holidays
    override fun invoke(isChecked: Boolean) {
        holidays.element = isChecked
    }
}
