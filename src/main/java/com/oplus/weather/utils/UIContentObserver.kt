/*
 * Runs the given action each time the observed content reports a change.
 */
package com.oplus.weather.utils

import android.database.ContentObserver

class UIContentObserver(val action: () -> Unit) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        action.invoke()
    }
}
