/*
 * Drives the voice button animation from text-to-speech playback events. A loading event either
 * switches to the audio_play animation and loops it, or plays frames 0–58 once and hands over to
 * the loading loop. A remote play event shows the entering animation. Stop cancels the animation,
 * resets it to frames 0–338 at frame 0, removes its listeners, clears the current play city and
 * stops audio.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.utils.TtsBroadcastUtils

class TtsPlayListener(
    private val playVoice: EffectiveAnimationView,
    private val fragment: MiniWeatherFragment
) : TtsBroadcastUtils.PlayListener {
    override fun playLoading(isPlayIng: Boolean) {
        // All listeners are removed first, so a listener left from the previous state cannot fire
        // during the new animation.
        playVoice.removeAllAnimatorListeners()
        if (!isPlayIng) {
            // 播放循环播报动画
            playVoice.setAnimation(R.raw.audio_play)
            fragment.playRepeatBroadcastAnimation(playVoice)
        } else {
            // 播放LOADING动画
            playVoice.setMinAndMaxFrame(0, 58)
            // With a repeat count of 0 the range plays once, so onAnimationEnd fires and
            // PlayLoadingListener can start the loop.
            playVoice.repeatCount = 0
            playVoice.addAnimatorListener(
                PlayLoadingListener(playVoice, fragment)
            )
            playVoice.playAnimation()
        }
    }

    override fun onPlay(isLocalPlay: Boolean) {
        // Local playback shows no entering animation.
        if (!isLocalPlay) {
            // 播放ENTERING动画
            fragment.playEnterBroadcastAnimation(playVoice)
        }
    }

    override fun onStop() {
        playVoice.cancelAnimation()
        playVoice.setMinAndMaxFrame(0, 338)
        playVoice.setFrame(0)
        playVoice.removeAllAnimatorListeners()
        TtsBroadcastUtils.clearCurrentPlayCityCode()
        WeatherTtsManager.stopAudio()
    }
}
