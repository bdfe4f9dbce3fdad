/*
 * Draws a wrapped drawable clipped to a rounded rectangle that matches this drawable's bounds.
 * Alpha and color filter are passed on to the wrapped drawable. Opacity is the wrapped drawable's
 * own, or translucent when there is none.
 */
package com.oplus.weather.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundCornerDrawable(private var backgroundDrawable: Drawable?, private val cornerRadius: Float) :
    Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF = RectF()
    override fun draw(canvas: Canvas) {
        // The path is rebuilt on every draw from the current bounds, so the rounding follows any
        // change of bounds.
        rectF.set(bounds)
        val path = Path()
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        // Saving and restoring keeps the clip from affecting anything drawn later on the same
        // canvas.
        val saveCount = canvas.save()
        canvas.clipPath(path)
        backgroundDrawable?.run {
            // The wrapped drawable is resized to these bounds on every draw before it is painted.
            setBounds(this@RoundCornerDrawable.bounds)
            draw(canvas)
        }
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        backgroundDrawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        backgroundDrawable?.colorFilter = colorFilter
    }

    @Deprecated(message = "Deprecated in Java")
    override fun getOpacity() = backgroundDrawable?.opacity ?: PixelFormat.TRANSLUCENT
}
