/*
 * Night-mode overlay that tints pages with the current weather's mask colour at 60% alpha.
 * animateVerticalScroll applies the mask and stores it in currentColor, and
 * animateHorizontalScroll blends from that colour toward the next page's mask. Outside night mode
 * the overlay is transparent.
 */
package com.oplus.weather.main.amin

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.annotation.FloatRange

/**
 * Returns a colour int with the same RGB and the given 0 to 1 alpha.
 */
fun Color.setAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float):Int{
    return Color.argb(
        alpha,
        red(),
        green(),
        blue()
    )
}

class WeatherForegroundDrawable(
    private var pageHeight: Int,
    private val nightMode:Boolean
) : ColorDrawable() {

    companion object {
        private const val TAG = "WeatherForegroundDrawable"
    }

    private val colorEvaluator = ArgbEvaluator()

    var currentColor = 0

    private var currentTypePeriod = WeatherTypePeriod(-1, 1)

    /**水平滚动*/
    fun animateHorizontalScroll(
         nextTypePeriod: WeatherTypePeriod,
        scrollOrientation: Int,
        positionOffset: Float
    ) {

        val nextColor = if (nightMode) {
            // A backward scroll moves the offset from 1 toward 0, so it is flipped to keep the
            // blend running from current to next. For example, offset 0.3 backward gives 0.7.
            val animateValue = if (scrollOrientation == 2) {
                1 - positionOffset
            } else {
                positionOffset
            }

            // A transparent mask is left as is instead of being given alpha.
            val nextMaskColor =
                if (nextTypePeriod.maskColor != Color.TRANSPARENT)
                    Color.valueOf(nextTypePeriod.maskColor).setAlpha(0.6F)
                else
                    nextTypePeriod.maskColor

            colorEvaluator.evaluate(animateValue, currentColor, nextMaskColor) as Int
        } else {
            0
        }
        setColor(nextColor)

    }

    /**竖直滚动*/
    fun animateVerticalScroll(scrollY: Int) {

        val nextColor = if (nightMode && currentTypePeriod.maskColor != Color.TRANSPARENT)
            Color.valueOf(currentTypePeriod.maskColor).setAlpha(0.6F)
        else
            Color.TRANSPARENT


        setColor(nextColor)
        // Read back after setColor so the next horizontal blend starts from what is shown.
        currentColor = color
    }

    /**自身滚动进度*/
    private fun verticalProgress(scrollY: Int): Float {
        return if (scrollY >= pageHeight) 1F else 1 - ((pageHeight - scrollY) / pageHeight.toFloat())
    }

    fun setCurrentTypePeriod(type: WeatherTypePeriod) {
        currentTypePeriod = type
    }

    fun setPageHeight(pageHeight: Int) {
        this.pageHeight = pageHeight
    }
}
