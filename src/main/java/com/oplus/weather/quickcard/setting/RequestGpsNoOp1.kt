/*
 * Serves as a function object that does nothing when invoked.
 */
package com.oplus.weather.quickcard.setting

internal object RequestGpsNoOp1 : () -> Unit {
    override fun invoke() { }
}
