/*
 * Draws a horizontal scale for a 0..1 value: a rounded bar filled with a left-to-right gradient
 * through AQI_COLORS, and a white ring centred on the bar where the value falls. setProgressValue
 * clamps and stores the value and requests a redraw. onSizeChanged rebuilds the gradient for the
 * new width, and onDraw lays out the bar and the ring from the current size.
 */
package com.oplus.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal air quality scale: a rounded bar running through the AQI level colours with a ring
 * marking the current value. The value is the AQI divided by 500, clamped to 0..1.
 */
class AirQualityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * AQI_COLORS is public so CircleAirQualityView can use the same six stops for its sweep
     * gradient.
     */
    companion object {
        /** Good, moderate, unhealthy for sensitive groups, unhealthy, very unhealthy, hazardous. */
        val AQI_COLORS = intArrayOf(
            Color.rgb(0x3C, 0xD2, 0x7E), Color.rgb(0xF7, 0xD0, 0x3C), Color.rgb(0xFF, 0x9A, 0x2E),
            Color.rgb(0xF5, 0x4B, 0x4B), Color.rgb(0xA9, 0x4B, 0xD8), Color.rgb(0x8B, 0x2C, 0x3E)
        )
        private const val BAR_HEIGHT_RATIO = 0.4f
    }

    private var progress = 0f
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val barRect = RectF()

    fun setProgressValue(value: Float) {
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient spans the full view width, but the bar is inset by half the height at each
        // end, so the bar's ends show colours slightly inward of the first and last stops.
        barPaint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, AQI_COLORS, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barHeight = height * BAR_HEIGHT_RATIO
        val radius = height / 2f
        // Example with height 50: the bar is 20 tall and centred, and the radius is 25. The bar
        // therefore starts 25 px from each edge, where the ring still fits inside the view.
        barRect.set(radius, (height - barHeight) / 2f, width - radius, (height + barHeight) / 2f)
        canvas.drawRoundRect(barRect, barHeight / 2f, barHeight / 2f, barPaint)
        indicatorPaint.strokeWidth = radius / 3f
        val x = barRect.left + barRect.width() * progress
        // The stroke is a third of the radius and is centred on the circle's path. Shrinking the
        // radius by half the stroke keeps the ring's outer edge at the view's top and bottom:
        // radius 25, stroke about 8.3, path radius about 20.8.
        canvas.drawCircle(x, height / 2f, radius - indicatorPaint.strokeWidth / 2f, indicatorPaint)
    }
}
