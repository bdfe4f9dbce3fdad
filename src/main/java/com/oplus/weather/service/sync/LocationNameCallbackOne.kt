/*
 * Accepts a String and does nothing with it; an empty callback.
 */
package com.oplus.weather.service.sync

object LocationNameCallbackOne : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
