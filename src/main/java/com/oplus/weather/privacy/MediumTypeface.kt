/*
 * Supplies the system sans-serif-medium family in normal style, created anew per call.
 */
package com.oplus.weather.privacy

import android.graphics.Typeface

object MediumTypeface : () -> Typeface {
    override fun invoke(): Typeface {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
}
