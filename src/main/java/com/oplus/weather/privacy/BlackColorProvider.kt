/*
 * Supplies a constant black at 85 percent opacity as an ARGB color int.
 */
package com.oplus.weather.privacy

import android.graphics.Color

object BlackColorProvider : () -> Int {
    override fun invoke() = Color.argb(0.85F, 0.0F, 0.0F, 0.0F)
}
