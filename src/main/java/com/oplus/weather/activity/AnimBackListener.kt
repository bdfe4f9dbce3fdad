/*
 * Makes every child of the binding's toolbar visible when an animation starts, so the toolbar
 * content is already shown while the animation runs.
 */
package com.oplus.weather.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.oplus.weather.databinding.ActivityColorSearchViewBelowToolbarBinding

class AnimBackListener(private val binding: ActivityColorSearchViewBelowToolbarBinding) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        for (i in 0 until binding.toolbar.childCount) {
            binding.toolbar.getChildAt(i).visibility = View.VISIBLE
        }
    }
}
