/*
 * Supplies the sans-serif-medium font family in normal style as a Typeface.
 */
package com.oplus.weather.privacy

import android.graphics.Typeface

object MediumTypefaceProvider : () -> Typeface {
    override fun invoke(): Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
}
