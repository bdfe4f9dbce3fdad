/*
 * Chooses the voice icon's animation for each read-aloud event. Loading either starts a short
 * loading clip, whose listener chains into the loading loop, or goes straight to the playing loop.
 * Remote play starts the enter animation, and stop resets the icon to frame 0 before it clears the
 * current city and stops audio.
 */
package com.oplus.weather.main.view.itemview

import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.utils.TtsBroadcastUtils

/**
 * Drives the today card's voice icon from the read-aloud state: loading, entering, playing loop,
 * and back to idle when playback stops.
 */
class TtsPlayListener(
    private val playVoice: EffectiveAnimationView,
    private val item: TodayWeatherItem
) : TtsBroadcastUtils.PlayListener {

    override fun playLoading(isPlayIng: Boolean) {
        // Clearing first keeps an older loading or enter listener from chaining into its loop
        // after the state has changed.
        playVoice.removeAllAnimatorListeners()
        if (!isPlayIng) {
            playVoice.setAnimation(R.raw.audio_play)
            item.playRepeatBroadcastAnimation(playVoice)
        } else {
            // The clip runs once over frames 0 to LOADING_MIN_FRAME. Its end fires
            // LoadingAnimationListener, which starts playLoadingLoop.
            playVoice.setMinAndMaxFrame(0, TodayWeatherItem.LOADING_MIN_FRAME)
            playVoice.repeatCount = 0
            playVoice.addAnimatorListener(LoadingAnimationListener(playVoice, item))
            playVoice.playAnimation()
        }
    }

    override fun onPlay(isLocalPlay: Boolean) {
        // Local play starts no enter animation here.
        if (!isLocalPlay) {
            item.playEnterBroadcastAnimation(playVoice)
        }
    }

    override fun onStop() {
        // Cancelling before the listeners are removed means a running Loading or Enter listener
        // sees the cancel and does not start its loop.
        playVoice.cancelAnimation()
        playVoice.setMinAndMaxFrame(0, TodayWeatherItem.MAX_FRAME)
        playVoice.setFrame(0)
        playVoice.removeAllAnimatorListeners()
        TtsBroadcastUtils.clearCurrentPlayCityCode()
        WeatherTtsManager.stopAudio()
    }
}
