/*
 * Accepts an Int and does nothing with it; an empty callback.
 */
package com.oplus.weather.service.sync

object LocationCodeCallbackTwo : Function1<Int, Unit> {
    override fun invoke(it: Int) {}
}
