/*
 * When the target is found, measures the straight-line distance to it and runs the whole move over
 * the deceleration time for that distance.
 */
package com.oplus.weather.activity.animator

import android.content.Context
import android.view.View
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.sqrt

/**
 * [LinearSmoothScroller] that settles on its target along an ease-out path curve instead of the
 * default deceleration.
 */
open class PathSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    private val pathInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)

    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
        val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
        val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference)
        // For example, dx 30 and dy 40 give 50 px.
        val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
        val time = calculateTimeForDeceleration(distance)
        if (time > 0) {
            // Negated because the values are the offset the view must move, and the list scrolls
            // the opposite way.
            action.update(-dx, -dy, time, pathInterpolator)
        }
    }
}
