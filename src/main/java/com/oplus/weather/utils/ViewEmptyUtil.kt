/*
 * Sets up empty-state visuals. setEmptyAin plays a night or day animation on an
 * EffectiveAnimationView. dealEmptyViewNew resizes the empty-state image and shows or hides it
 * based on the container's measured size. That sizing work is posted on the container with a short
 * delay, so it reads measurements after the delay rather than at call time.
 */
package com.oplus.weather.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import kotlin.jvm.JvmStatic

object ViewEmptyUtil {

    private const val MEASURE_VIEW_DELAY = 50L
    /**
     * Clears any running animation before loading the resource chosen by
     * COUIDarkModeUtil.isNightMode, then starts playback; a null view is ignored.
     */
    @JvmStatic
    fun setEmptyAin(img: EffectiveAnimationView?, dark: Int, light: Int,context: Context) {
        img?.run {
            clearAnimation()
            if (COUIDarkModeUtil.isNightMode(context)) {
                setAnimation(dark)
            } else {
                setAnimation(light)
            }
            playAnimation()
        }
    }
    /**
     * Does nothing when emptyView is GONE or imgView is null. Both emptyView and imgView must have
     * MarginLayoutParams, or the cast inside the posted block throws.
     */
    @JvmStatic
    fun dealEmptyViewNew(viewGroup: View, emptyView: View,imgView: View?) {
        if (emptyView.visibility == View.GONE) return
        imgView?.run {
            // MEASURE_VIEW_DELAY (50 ms) defers reading the viewGroup's measured width and height.
            viewGroup.postDelayed({
                val emptyViewParams = emptyView.layoutParams as ViewGroup.MarginLayoutParams
                val imgParams = layoutParams as ViewGroup.MarginLayoutParams

                val searchHeight = emptyViewParams.bottomMargin + viewGroup.measuredHeight
                val searchHeight1 = viewGroup.measuredHeight
                val searchWidth1 = viewGroup.measuredWidth
                val specialSize = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_200)
                val specialHeight = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_420)
                val specialWidth = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_360)
                // Uses the large image size only when the container is at least dimen_420 tall and
                // dimen_360 wide; otherwise it uses the smaller dimen_155 by dimen_218 size.
                if (searchHeight1 >= specialHeight && searchWidth1 >= specialWidth) {
                    imgParams.height = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_200)
                    imgParams.width = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_280)
                } else {
                    imgParams.height = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_155)
                    imgParams.width = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_218)
                }
                // Reassigning layoutParams requests a new layout so the new size takes effect.
                layoutParams = imgParams
                // Hides the image when container height plus emptyView's bottom margin is under
                // dimen_200. For example, a height of 150 px plus a margin of 20 px against a 200
                // px threshold hides it.
                if (searchHeight < specialSize) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }, MEASURE_VIEW_DELAY)
        }
    }
}
