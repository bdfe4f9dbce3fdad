/*
 * Parameterless callback whose body does nothing when invoked.
 */
package com.oplus.weather.main.view

internal object NoOpCityLoadEnd : Function0<Unit> {
    override fun invoke() {

    }
}
