/*
 * Keeps a cached ink height of "80" up to date on each setTextSize and uses it in onMeasure to
 * force an exact view height. onMeasure also records the current text's tight bounds in minRect,
 * which onDraw uses to place the glyphs.
 */
package com.oplus.weather.quickcard.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.oplus.weather.quickcard.utils.WeatherCardUtils

/**
 * Height is fixed to the ink height of the digits "80" plus a top padding, and text is drawn from its tight bounds,
 * dropping the font's ascent and descent padding.
 */
class NoSpaceTextView : AppCompatTextView {
    private var minRect = Rect()
    private var mPaintHeight = 0
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Converted at a fixed 480 dpi, so this pixel padding does not change with the device's
     * density.
     */
    val mPadding = WeatherCardUtils.dpToPxByDensityDpi(2, 480).toInt()

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        measureHeight()
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        measureHeight()
    }

    /**
     * Measures only "80", not the current text, so every value gets the same height whatever
     * digits it contains.
     */
    private fun measureHeight() {
        var bounds = Rect()
        paint.getTextBounds(MEASURE_TEXT_HEIGHT, 0, MEASURE_TEXT_HEIGHT.length, bounds)
        mPaintHeight = bounds.height()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A zero height means setTextSize has not run yet or "80" has no ink; in that case the
        // parent's height spec is used unchanged.
        if (mPaintHeight == 0) measureHeight()
        val heightMeasure = if (mPaintHeight>0) View.MeasureSpec.makeMeasureSpec(mPaintHeight + mPadding, View.MeasureSpec.EXACTLY) else heightMeasureSpec
        // onDraw positions text using these bounds from the latest measure pass.
        paint.getTextBounds(text.toString(), 0, text.length, minRect)
        super.onMeasure(widthMeasureSpec, heightMeasure)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        if (minRect.width() != 0) {
            // Bounds are relative to the baseline. Shifting by -left and -top puts the ink at the
            // left edge and mPadding from the top, and half the spare width centres it. Example:
            // left 3, top -50, ink width 80 in a 100px view gives x = -3 + 10 = 7 and y = 50 +
            // mPadding.
            val offsetX = if (width > minRect.width()) width - minRect.width() else 0
            canvas.drawText(
                text.toString(),
                -minRect.left.toFloat() + offsetX / 2,
                -minRect.top + mPadding.toFloat(),
                paint
            )
        } else {
            // Empty or ink-less text falls back to normal TextView drawing.
            super.onDraw(canvas)
        }
    }

    /**
     * Always reporting focus makes focus-dependent TextView behaviour, such as marquee scrolling,
     * act as if the view held focus.
     */
    override fun isFocused(): Boolean = true

    companion object {
        private const val MEASURE_TEXT_HEIGHT = "80"
    }
}
