/*
 * Cubic Bezier timing curve with control points (0.3,0) and (0.1,1), starting gently then racing
 * close to 1 and settling slowly.
 */
package com.oplus.weather.quickcard.animationpath

import android.view.animation.PathInterpolator

class MoveEaseInterpolator() :
    PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2) {
    companion object {
        private const val CONTROL_X1 = 0.3F
        private const val CONTROL_Y1 = 0.0F
        private const val CONTROL_X2 = 0.1F
        private const val CONTROL_Y2 = 1.0F
    }
}
