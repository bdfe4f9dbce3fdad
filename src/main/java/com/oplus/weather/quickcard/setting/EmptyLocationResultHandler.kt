/*
 * A location callback that takes a LocationResult and ignores it.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.service.location.LocationResult

private object EmptyLocationResultHandler : (LocationResult) -> Unit {
    override fun invoke(it: LocationResult) {}
}
