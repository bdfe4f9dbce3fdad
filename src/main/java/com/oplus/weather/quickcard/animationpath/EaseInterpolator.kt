/*
 * Cubic Bezier timing curve from (0,0) to (1,1) with control points (0.33,0) and (0.67,1), easing
 * in and out symmetrically.
 */
package com.oplus.weather.quickcard.animationpath

import android.view.animation.PathInterpolator

class EaseInterpolator() : PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2) {
    companion object {
        private const val CONTROL_X1 = 0.33F
        private const val CONTROL_Y1 = 0.0F
        private const val CONTROL_X2 = 0.67F
        private const val CONTROL_Y2 = 1.0F
    }
}
