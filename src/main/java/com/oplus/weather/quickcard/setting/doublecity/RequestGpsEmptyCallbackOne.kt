/*
 * No-op callback; invoking it has no effect at all.
 */
package com.oplus.weather.quickcard.setting.doublecity

private object RequestGpsEmptyCallbackOne : () -> Unit {
    override fun invoke() {}
}
