/*
 * A callback that copies each checked value into the BooleanRef it was given.
 */
package com.oplus.weather.opush

import kotlin.jvm.internal.Ref

class AlertSwitchSetter(alertSwitch: Ref.BooleanRef) : (Boolean) -> Unit {
    private val alertSwitch = alertSwitch
    override fun invoke(isChecked: Boolean) {
        alertSwitch.element = isChecked
    }
}
