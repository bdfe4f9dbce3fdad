/*
 * Draws a ring gauge for a 0..1 value: a 270° track opening at the bottom, with an arc on the same
 * path whose sweep is the value times 270°. The arc is coloured by a sweep gradient through
 * AirQualityView.AQI_COLORS. onSizeChanged builds and rotates the gradient around the new centre,
 * and onDraw sizes the stroke and bounds from the smaller side. The value is protected so a
 * subclass can animate it.
 */
package com.oplus.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/**
 * Air quality ring: a track in the card background colour with an arc in the AQI level colours
 * covering the current value (AQI / 500, clamped to 0..1). The ring opens at the bottom.
 */
open class CircleAirQualityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Angles run clockwise from 3 o'clock, so the arc goes from 135° round to 45° and leaves a
         * 90° gap centred at the bottom.
         */
        private const val START_ANGLE = 135f
        private const val SWEEP_ANGLE = 270f
        private const val STROKE_RATIO = 0.1f
    }

    protected var progress = 0f
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.argb(0x33, 0xFF, 0xFF, 0xFF)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcRect = RectF()

    open fun setProgressValue(value: Float) {
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun setOutRingBackgroundColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stops cover only the 270/360 of the circle that the arc uses; with six colours they
        // are 0, 0.15, 0.3, 0.45, 0.6 and 0.75. The rotation then moves the gradient's zero from
        // 0° to START_ANGLE, so the first colour sits at the arc's start.
        val positions = FloatArray(AirQualityView.AQI_COLORS.size) { it * (SWEEP_ANGLE / 360f) / (AirQualityView.AQI_COLORS.size - 1) }
        progressPaint.shader = SweepGradient(w / 2f, h / 2f, AirQualityView.AQI_COLORS, positions).apply {
            setLocalMatrix(android.graphics.Matrix().apply { setRotate(START_ANGLE, w / 2f, h / 2f) })
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        val stroke = size * STROKE_RATIO
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        val left = (width - size) / 2f + stroke / 2f
        val top = (height - size) / 2f + stroke / 2f
        // Insetting by half the stroke keeps the stroke inside the square: a 200 × 200 view gets
        // stroke 20 and bounds from 10 to 190.
        arcRect.set(left, top, left + size - stroke, top + size - stroke)
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        if (progress > 0f) {
            // Value 0.5 sweeps 135° and ends straight up, at 270°.
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress, false, progressPaint)
        }
    }
}
