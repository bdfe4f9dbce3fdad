/*
 * Measures what fraction of a view's own area is visible on screen, using its global visible rect,
 * and compares that fraction against a fixed exposure threshold of one half.
 */
package com.oplus.weather.utils

import android.graphics.Rect
import android.view.View
import kotlin.math.max

/**
 * Computes visible-area ratio of a view relative to the screen/window, using the global rect.
 */
object ViewVisibilityHelper {
    const val EXPOSURE_VISIBLE_RATIO_THRESHOLD: Float = 0.5f

    @JvmStatic
    fun computeVisibleAreaRatio(view: View): Float {
        val ww = view.width
        val wh = view.height
        if (ww <= 0 || wh <= 0) return 0F
        val r = Rect()
        if (!view.getGlobalVisibleRect(r)) return 0F
        // Example: a 200x100 view with a visible rect of 200x40 gives 8000/20000 = 0.4, which is
        // below the threshold.
        val visibleArea = max(0, r.width()) * max(0, r.height())
        val totalArea = ww * wh
        return if (totalArea <= 0) 0F else (visibleArea.toFloat() / totalArea).coerceIn(0F, 1F)
    }

    @JvmStatic
    fun meetsExposureThreshold(view: View): Boolean =
        computeVisibleAreaRatio(view) >= EXPOSURE_VISIBLE_RATIO_THRESHOLD
}
