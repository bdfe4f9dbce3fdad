/*
 * Provides a GradientDrawable for card backgrounds with a corner radius given in dp and a linear
 * gradient fill.
 */
package com.oplus.weather.quickcard.card

import android.graphics.drawable.GradientDrawable
import android.os.Build
import com.oplus.weather.quickcard.utils.getDp

class CardBackgroundDrawable(needRoundRadius: Float = 0F) : GradientDrawable() {

    init {
        // The radius argument is in dp and converted by getDp; the default of 0 gives square
        // corners.
        cornerRadius = getDp(needRoundRadius)
        gradientType = LINEAR_GRADIENT
    }

    fun setWeatherColor(start: Int, end: Int) {
        // Two-color gradients run top to bottom, while the multi-color setter below runs bottom to
        // top.
        orientation = Orientation.TOP_BOTTOM
        colors = intArrayOf(start, end)
    }


    /**
     * Positions are applied only when their count matches the colors and the API level is above P;
     * otherwise colors are spaced evenly, so three colors with two positions ignore the positions.
     */
    fun setWeatherColors(colors: IntArray, positions: FloatArray?) {
        orientation = Orientation.BOTTOM_TOP
        if (positions != null && positions.size == colors.size) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                setColors(colors, positions)
            } else {
                this.colors = colors
            }
        } else {
            this.colors = colors
        }
    }
}
