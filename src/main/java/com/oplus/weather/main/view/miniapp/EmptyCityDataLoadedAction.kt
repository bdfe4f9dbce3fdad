/*
 * Parameterless action that does nothing, for places where a callback is required.
 */
package com.oplus.weather.main.view.miniapp

internal object EmptyCityDataLoadedAction : () -> Unit {
    override fun invoke() {}
}
