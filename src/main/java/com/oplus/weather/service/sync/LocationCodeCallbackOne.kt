/*
 * Accepts an Int and does nothing with it; an empty callback.
 */
package com.oplus.weather.service.sync

object LocationCodeCallbackOne : Function1<Int, Unit> {
    override fun invoke(it: Int) {}
}
