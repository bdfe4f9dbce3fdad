/*
 * Declares a callback of one Boolean argument whose body ignores the value and does nothing.
 */
package com.oplus.weather.main.view.miniapp

object LoadCityDataPrivacyCallback : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
    }
}
