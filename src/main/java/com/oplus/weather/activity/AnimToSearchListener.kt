/*
 * Hides every toolbar child with GONE only when an animation ends, so the toolbar content stays
 * visible for the whole animation.
 */
package com.oplus.weather.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.oplus.weather.databinding.ActivityColorSearchViewBelowToolbarBinding

class AnimToSearchListener(private val binding: ActivityColorSearchViewBelowToolbarBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        for (i in 0 until binding.toolbar.childCount) {
            binding.toolbar.getChildAt(i).visibility = View.GONE
        }
    }
}
