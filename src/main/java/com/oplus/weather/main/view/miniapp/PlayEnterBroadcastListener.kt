/*
 * Listener for the one-shot entering animation of the voice button. When the animation ends, it
 * detaches itself and posts the repeating broadcast animation to the fragment. When it is
 * cancelled, it only detaches. The animationEnded flag makes sure the loop is started at most once
 * per run.
 */
package com.oplus.weather.main.view.miniapp

import android.animation.Animator
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.utils.DebugLog

class PlayEnterBroadcastListener(
    private val playVoice: EffectiveAnimationView,
    private val fragment: MiniWeatherFragment
) : Animator.AnimatorListener {
    // 标记动画是否已正常结束，防止重复回调
    private var animationEnded = false

    override fun onAnimationStart(animation: Animator) {
        animationEnded = false
        DebugLog.d("MiniWeatherFragment", "playEnterBroadcastAnimation started")
    }

    override fun onAnimationEnd(animation: Animator) {
        if (animationEnded) {
            DebugLog.w("MiniWeatherFragment", "playEnterBroadcastAnimation already ended, skip")
            return
        }
        animationEnded = true
        DebugLog.d("MiniWeatherFragment", "playEnterBroadcastAnimation ended")
        // 动画正常结束后，移除外部监听器，然后执行循环动画
        playVoice.removeAnimatorListener(this)
        // Posting runs the loop start after this callback returns, not while the view is still
        // dispatching this end event.
        playVoice.post {
            fragment.playRepeatBroadcastAnimation(playVoice)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // An end callback that follows a cancel sees this flag and returns early, so a cancelled
        // animation never starts the loop.
        animationEnded = true
        // 动画被取消时，移除外部监听器
        playVoice.removeAnimatorListener(this)
        DebugLog.d("MiniWeatherFragment", "playEnterBroadcastAnimation cancelled")
    }

    override fun onAnimationRepeat(animation: Animator) {
        // 不需要处理重复
    }
}
