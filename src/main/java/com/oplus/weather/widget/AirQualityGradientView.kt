/*
 * Draws a pill-shaped bar filled with a six-stop linear gradient. onMeasure sizes the bounds and
 * rebuilds the shader from the measured size, and onDraw paints those bounds with that shader, so
 * drawing relies on a measure pass having run first.
 */
package com.oplus.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class AirQualityGradientView(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {
    private val paint = Paint()
    private var linearGradient: LinearGradient? = null
    private var rectF = RectF()

    @SuppressLint("DrawAllocation")
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The Kotlin indexed-set operator expands to rectF.set(0, 0, width, height), so the bounds
        // cover the whole view.
        rectF[0f, 0f, measuredWidth.toFloat()] = measuredHeight.toFloat()
        // The gradient is rebuilt on each measure because its end point is the bottom-right
        // corner, which makes it run diagonally across the current size.
        linearGradient = LinearGradient(
            0f,
            0f,
            measuredWidth.toFloat(),
            measuredHeight.toFloat(),
            COLORS,
            POSITIONS,
            Shader.TileMode.CLAMP
        )
        paint.shader = linearGradient
    }
    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    public override fun onDraw(canvas: Canvas) {
        // Using centerY, which is half the height, as both corner radii makes each short end a
        // full semicircle whenever the width is at least the height.
        canvas.drawRoundRect(rectF, rectF.centerY(), rectF.centerY(), paint)
    }

    companion object {
        private val COLORS = intArrayOf(
            Color.parseColor("#FF09CA6D"),
            Color.parseColor("#FFFFC014"),
            Color.parseColor("#FFFF8254"),
            Color.parseColor("#FFE33E27"),
            Color.parseColor("#FF9F46E5"),
            Color.parseColor("#FF91130E")
        )

        /**
         * Each stop pairs with the COLORS entry at the same index, so both arrays must keep the
         * same length (six) and the stops must rise from 0 to 1.
         */
        private val POSITIONS = floatArrayOf(
            0.0f,
            0.145275f,
            0.306101f,
            0.466961f,
            0.67769f,
            1.0f
        )
    }
}
