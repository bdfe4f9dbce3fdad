/*
 * Cubic Bezier timing curve with control points (0,0) and (0.1,1), rising steeply at the start and
 * flattening toward 1.
 */
package com.oplus.weather.quickcard.animationpath

import android.view.animation.PathInterpolator

class InEaseInterpolator() :
    PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2) {
    companion object {
        const val CONTROL_X1 = 0f
        const val CONTROL_Y1 = 0f
        const val CONTROL_X2 = 0.1f
        const val CONTROL_Y2 = 1f
    }
}
