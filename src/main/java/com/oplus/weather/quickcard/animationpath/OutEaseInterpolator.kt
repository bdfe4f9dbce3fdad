/*
 * Cubic Bezier timing curve with control points (0.3,0) and (1,1), starting slowly and speeding up
 * with no slowdown at the end.
 */
package com.oplus.weather.quickcard.animationpath

import android.view.animation.PathInterpolator

class OutEaseInterpolator : PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2) {

  companion object {
    private const val CONTROL_X1 = 0.3F
    private const val CONTROL_Y1 = 0.0F
    private const val CONTROL_X2 = 1F
    private const val CONTROL_Y2 = 1F
  }
}
