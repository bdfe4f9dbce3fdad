/*
 * Maps a float animator's progress onto integer steps and invokes the callback only when the step
 * index changes.
 */
package com.oplus.weather.plugin.rainfall

import android.animation.ValueAnimator

class RainAnimatorUpdateListener(
    var callback: ((index: Int) -> Unit)? = null
) : ValueAnimator.AnimatorUpdateListener {

    var maxProgressCount: Int = 20

    private var lastNotifyValue = -1

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val ratio = animation.animatedValue as Float
        // Truncates toward zero, so ratio 0.37 with 20 steps gives index 7.
        val index = (ratio * maxProgressCount).toInt()
        if (index != lastNotifyValue) {
            callback?.invoke(index)
            lastNotifyValue = index
        }
    }
}
