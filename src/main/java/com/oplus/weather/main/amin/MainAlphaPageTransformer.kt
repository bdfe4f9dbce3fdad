/*
 * Fades pages during a swipe: alpha drops linearly with distance from centre, while pages a full
 * page or more away stay opaque.
 */
package com.oplus.weather.main.amin

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Description:主页面切换动画
 */
class MainAlphaPageTransformer : ViewPager2.PageTransformer {
    companion object{
        const val TAG = "MainAlphaPageTransformer"
    }
    override fun transformPage(page: View, position: Float) {
        when {

            position <= -1 -> page.alpha = 1F

            position < 1 -> {
                // For example, position -0.25 gives alpha 0.75.
                val alpha = 1 - abs(position)
                page.alpha = alpha
            }

            position >= 1 -> {
                page.alpha = 1F
            }
        }

    }
}
