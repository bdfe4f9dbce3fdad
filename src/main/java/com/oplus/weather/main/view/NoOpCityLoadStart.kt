/*
 * Parameterless callback whose body does nothing when invoked.
 */
package com.oplus.weather.main.view

internal object NoOpCityLoadStart : Function0<Unit> {
    override fun invoke() {

    }
}
