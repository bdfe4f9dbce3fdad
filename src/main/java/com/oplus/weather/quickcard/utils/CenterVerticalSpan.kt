/*
 * Keeps a span's text vertically centred against a reference text size. It measures the paint's
 * line height at its current size and at originalTextSize, then shifts the baseline by a quarter
 * of the difference. The same shift is applied in the measure and draw passes, so layout and
 * rendering agree.
 */
package com.oplus.weather.quickcard.utils

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

import androidx.annotation.VisibleForTesting

class CenterVerticalSpan : MetricAffectingSpan {

    var originalTextSize: Float = 0f

    constructor() : super()

    constructor(originalTextSize: Float) : super() {
        this.originalTextSize = originalTextSize
    }

    companion object {
        private const val CENTER_SCORE: Float = 4f
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift = textPaint.baselineShift - getBaselineShift(textPaint)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift = textPaint.baselineShift - getBaselineShift(textPaint)
    }


    @VisibleForTesting
    fun getBaselineShift(tp: TextPaint): Int {
        val oldTextSize: Float = tp.textSize
        val oldShift: Float = tp.descent() - tp.ascent()
        tp.textSize = originalTextSize
        // Example: a line height of 30 at the current size and 40 at originalTextSize gives (40 -
        // 30) / 4 = 2.5, which toInt truncates to 2.
        val newShift = (tp.descent() - tp.ascent() - oldShift) / CENTER_SCORE
        // The paint is shared with the rest of the text, so its size is restored before returning.
        tp.textSize = oldTextSize
        return newShift.toInt()
    }
}
