/*
 * Drives a long-press effect on the theme weather view: a press doubles the media player's speed,
 * fires a haptic effect for the current weather screen type and fades the volume in, and release
 * restores normal speed and fades the volume out. Both fades share one ValueAnimator field, so
 * each direction cancels the running fade before starting its own. Presses are ignored on the
 * second page, and release leaves the effect running there or when no weather period is set.
 */
package com.oplus.weather.main.skin

import android.animation.Animator
import android.animation.ValueAnimator
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.utils.EffectEggsUtils
import com.oplus.weather.main.view.OnLongTouchListener
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherTypeUtils

class ThemeEffectEggsListener(var themeWeatherEffectView: ThemeWeatherEffectView) :
    OnLongTouchListener {
    companion object {
        private const val ACCELERATE_SPEED = 2.0f
        private const val VOLUME_DURATION = 1000L
        private const val TAG = "EffectEggsListener"
    }

    private var mEffectEggsController: ValueAnimator? = null

    /**
     * Returning false on the second page leaves the press unconsumed; otherwise the effect starts
     * and true marks the press as handled.
     */
    override fun onLongTouchDown(): Boolean {
        DebugLog.d(TAG, "onLongTouchDown isSecondPage: ${themeWeatherEffectView.isSecondPage}")
        if (themeWeatherEffectView.isSecondPage) return false
        playEffectEggs()
        return true
    }

    override fun onLongTouchMove(x: Float, y: Float, deltaX: Float, deltaY: Float) {
    }

    override fun onLongTouchUp() {
        DebugLog.d(TAG, "onLongTouchUp isSecondPage: ${themeWeatherEffectView.isSecondPage}")
        // 二楼等临时屏，不隐藏彩蛋
        themeWeatherEffectView.currentWeatherTypePeriod?: return
        if (themeWeatherEffectView.isSecondPage) return
        stopEffectEggs()
    }


    private fun playEffectEggs() {
        // runCatching stops a failing playbackParams change from aborting the haptic and volume
        // steps below; the error is only logged.
        themeWeatherEffectView.mediaPlayer?.runCatching {
            playbackParams = playbackParams.apply {
                speed = ACCELERATE_SPEED
            }
        }?.onFailure {
            DebugLog.e(TAG, "playEffectEggs error:", it)
        }
        themeWeatherEffectView.currentWeatherTypePeriod?.apply {
            val screenType = WeatherTypeUtils.getWeatherScreenType(type)
            EffectEggsUtils.playRichTap(themeWeatherEffectView.context, screenType,period)
            // Clearing a running fade-out first keeps the guard in startEffectEggs from dropping
            // this fade-in.
            mEffectEggsController?.cancel()
            mEffectEggsController = null
            startEffectEggs(0.0f, 1.0f)
        }
    }

    private fun stopEffectEggs() {
        // Speed returns to 1.0 and the volume ramps from 1 to 0 over VOLUME_DURATION; the running
        // fade is cancelled first so the guard in startEffectEggs lets this one start.
        EffectEggsUtils.fadeOutSound()
        themeWeatherEffectView.mediaPlayer?.runCatching {
            playbackParams = playbackParams.apply {
                speed = 1.0f
            }
        }?.onFailure {
            DebugLog.e(TAG, "stopEffectEggs error:", it)
        }
        mEffectEggsController?.cancel()
        mEffectEggsController = null
        startEffectEggs(1.0f, 0.0f)
    }

    /**
     * Builds a one-shot volume ramp through the given values and applies each frame to both
     * channels. It needs at least two values, and it drops the call while an animator is held, so
     * callers clear the field first.
     */
    private fun startEffectEggs(vararg value: Float) {
        if (value.size <= 1) return
        if (mEffectEggsController != null) return

        mEffectEggsController = ValueAnimator.ofFloat(*value).apply {
            duration = VOLUME_DURATION
            addUpdateListener {
                // Player errors are logged for each frame, and the animator keeps running.
                try {
                    val volume = it.animatedValue as Float
                    themeWeatherEffectView.mediaPlayer?.setVolume(volume, volume)
                } catch (e: IllegalStateException) {
                    DebugLog.e(TAG, "IllegalStateException error:", e)
                } catch (e: IllegalArgumentException) {
                    DebugLog.e(TAG, "IllegalArgumentException error:", e)
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the field at the end lets the next startEffectEggs call go ahead.
                    mEffectEggsController = null
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        mEffectEggsController?.start()
    }
}
