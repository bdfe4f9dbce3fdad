/*
 * A no-op callback: invoking it has no effect at all.
 */
package com.oplus.weather.locationfeedback.ui

object RequestGpsCallbackTwo : (() -> Unit) {
    override fun invoke() {
    }
}
