/*
 * Animates the inherited ring's value to each new target over 600 ms with deceleration, starting
 * from whatever value is currently drawn. When the view is detached, or already at the target, the
 * value is set at once.
 */
package com.oplus.weather.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator

/**
 * [CircleAirQualityView] whose arc grows to a new value instead of jumping to it.
 */
class AnimateAirQualityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CircleAirQualityView(context, attrs, defStyleAttr) {

    companion object {
        private const val DURATION = 600L
    }

    private var animator: ValueAnimator? = null

    override fun setProgressValue(value: Float) {
        val target = value.coerceIn(0f, 1f)
        // A new target cancels the running animation, and the new one starts from the value
        // already reached, so the arc never jumps back.
        animator?.cancel()
        if (!isAttachedToWindow || target == progress) {
            super.setProgressValue(target)
            return
        }
        animator = ValueAnimator.ofFloat(progress, target).apply {
            duration = DURATION
            interpolator = DecelerateInterpolator()
            // This calls the parent's setter directly, because going through this override would
            // cancel and restart the animation on every frame.
            addUpdateListener { super.setProgressValue(it.animatedValue as Float) }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }
}
