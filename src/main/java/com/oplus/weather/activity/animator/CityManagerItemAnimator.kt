/*
 * Sets up RecyclerView item animation for the city list: a removed item fades to transparent while
 * shrinking to 90%, and moves and removals each get their own curve and duration. Change
 * animations are turned off, and moves run at once instead of being posted to the view. For a
 * removal, the holder is added to mRemoveAnimations before its animation starts and leaves it only
 * when the animation ends, after the view is reset and the removal is reported finished.
 */
package com.oplus.weather.activity.animator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.PathInterpolator

import androidx.recyclerview.widget.RecyclerView

class CityManagerItemAnimator : BaseItemAnimator() {

    companion object{
        private val removeInterpolator = PathInterpolator(0.30f, 0f, 1f , 1f)
        private val moveInterpolator = PathInterpolator(0.30f, 0.00f, 0.10f, 1.00f)
    }

    init {
        // 2: remove interpolator, 3: move interpolator
        setInterpolator(removeInterpolator, 2)
        setInterpolator(moveInterpolator, 3)
        // Durations are in milliseconds: 160 for a removal and 417 for a move.
        removeDuration = 160L
        moveDuration = 417L
        supportsChangeAnimations = false
    }

    /**
     * The runnable runs right away on the calling thread, so itemView and totalDelay are ignored.
     */
    override fun moveAnimationPost(itemView: View, runnable: Runnable, totalDelay: Long) {
        runnable.run()
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        holder?.setIsRecyclable(true)
        return super.animateRemove(holder)
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view: View = holder.itemView
        var animation: ViewPropertyAnimator = view.animate()
        mRemoveAnimations.add(holder)
        animation.duration = removeDuration
        animation.alpha(0f)
        animation.scaleX(0.9f)
        animation.scaleY(0.9f)
        // Once the listener is set, start() begins the animation that was configured above.
        animation?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchRemoveStarting(holder)
            }

            // Cancel only puts the view back to its resting state; the bookkeeping happens in
            // onAnimationEnd, which the animator also calls after a cancel.
            override fun onAnimationCancel(animation: Animator) {
                view.setTranslationX(0f)
                view.setTranslationY(0f)
                view.setAlpha(1f)
                view.setScaleX(1f)
                view.setScaleY(1f)
            }

            override fun onAnimationEnd(animator: Animator) {
                // A view has one ViewPropertyAnimator that is reused, so the listener is cleared
                // here; otherwise a later animation on the same view would run this removal logic
                // again.
                animation?.setListener(null)
                view.setTranslationX(0f)
                view.setTranslationY(0f)
                view.setAlpha(1f)
                view.setScaleX(1f)
                view.setScaleY(1f)
                dispatchRemoveFinished(holder)
                // The holder is removed before dispatchFinishedWhenDone so that check no longer
                // counts this removal as pending.
                mRemoveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        })?.start()
    }
}
