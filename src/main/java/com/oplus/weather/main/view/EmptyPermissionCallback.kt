/*
 * Singleton zero-argument function whose invoke returns without any side effects.
 */
package com.oplus.weather.main.view

object EmptyPermissionCallback : () -> Unit {
    override fun invoke() {
    }
}
