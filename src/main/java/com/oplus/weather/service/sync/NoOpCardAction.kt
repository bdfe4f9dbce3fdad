/*
 * Does nothing when invoked; an empty no-argument action for callers.
 */
package com.oplus.weather.service.sync

object NoOpCardAction : Function0<Unit> {
    override fun invoke() {}
}
