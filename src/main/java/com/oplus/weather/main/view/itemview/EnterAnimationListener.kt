package com.oplus.weather.main.view.itemview

import android.animation.Animator
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.utils.DebugLog

/**
 * Ends the one-shot "entering broadcast" animation of the today card's voice icon and starts the
 * playing loop. A cancelled animation does not start the loop.
 */
class EnterAnimationListener(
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
        DebugLog.d("TodayWeatherItem", "playEnterBroadcastAnimation ended")
        playVoice.removeAnimatorListener(this)
        playVoice.post { item.playRepeatBroadcastAnimation(playVoice) }
    }

    override fun onAnimationCancel(animation: Animator) {
        animationEnded = true
        playVoice.removeAnimatorListener(this)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
