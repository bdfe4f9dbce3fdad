/*
 * Supplies, on each call, a new Handler bound to the main looper.
 */
package com.oplus.weather.locationfeedback.ui

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : (() -> Handler) {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
