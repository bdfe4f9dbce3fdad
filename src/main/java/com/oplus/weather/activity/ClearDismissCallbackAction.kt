/*
 * When invoked, it sets the panel's doOnDismissCallback to null.
 */
package com.oplus.weather.activity

class ClearDismissCallbackAction(private val panel: AddCityPanel) : () -> Unit {
    override fun invoke() {
        panel.doOnDismissCallback = null
    }
}
