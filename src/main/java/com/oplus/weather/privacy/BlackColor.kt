/*
 * Supplies black at 85 percent opacity as an ARGB color int.
 */
package com.oplus.weather.privacy

import android.graphics.Color

object BlackColor : () -> Int {
    override fun invoke(): Int {
        return Color.argb(0.85f, 0f, 0f, 0f)
    }
}
