package com.oplus.weather.quickcard.setting.doublecity

/**
 * A second no-op GPS request callback that also does nothing.
 */
private object RequestGpsEmptyCallbackTwo : () -> Unit {
    override fun invoke() {}
}
