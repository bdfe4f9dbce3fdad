/*
 * Singleton zero-argument function that does nothing when invoked.
 */
package com.oplus.weather.main.view

object EmptyPermissionAction : () -> Unit {
    override fun invoke() {
    }
}
