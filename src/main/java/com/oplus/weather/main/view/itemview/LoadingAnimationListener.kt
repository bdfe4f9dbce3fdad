package com.oplus.weather.main.view.itemview

import android.animation.Animator
import com.oplus.anim.EffectiveAnimationView

/**
 * Ends the one-shot start of the today card's loading animation and continues with the loading
 * loop. A cancelled animation does not start the loop.
 */
class LoadingAnimationListener(
    private val playVoice: EffectiveAnimationView,
    private val item: TodayWeatherItem
) : Animator.AnimatorListener {
    private var animationEnded = false

    override fun onAnimationStart(animation: Animator) {
        animationEnded = false
    }

    override fun onAnimationEnd(animation: Animator) {
        if (animationEnded) {
            return
        }
        animationEnded = true
        playVoice.removeAnimatorListener(this)
        playVoice.post { item.playLoadingLoop(playVoice) }
    }

    override fun onAnimationCancel(animation: Animator) {
        animationEnded = true
        playVoice.removeAnimatorListener(this)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
