/*
 * When an animation ends, sets every toolbar child to the visibility passed at construction, so
 * one listener can either show or hide the toolbar content.
 */
package com.oplus.weather.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.oplus.weather.databinding.ActivityColorSearchViewBelowToolbarBinding

class ToolbarAnimatorListener(private val binding: ActivityColorSearchViewBelowToolbarBinding, private val visibility: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        for (i in 0 until binding.toolbar.childCount) {
            binding.toolbar.getChildAt(i).visibility = visibility
        }
    }
}
