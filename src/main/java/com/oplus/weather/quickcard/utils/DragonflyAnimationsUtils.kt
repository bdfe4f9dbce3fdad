/*
 * Builds, but does not start, the ValueAnimators for a weather card switch: fading old content
 * out, fading new content in, moving views while they fade, fading the page indicator and counting
 * the temperature. Every fraction-based animator goes through getAnimatorFloatValue, which runs
 * from 0 to 1 and leaves each listener to turn the fraction into alpha or translation. The
 * returned animators must be started elsewhere, and the public delay and duration constants let
 * other code line them up on one timeline. Views that move carry their distance as a Float tag
 * under weather_quick_card_switch_move_distance, which alphaTranslationYView reads every frame.
 */
package com.oplus.weather.quickcard.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.TextView

import androidx.annotation.VisibleForTesting

import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.animationpath.EaseInterpolator
import com.oplus.weather.quickcard.animationpath.InEaseInterpolator
import com.oplus.weather.quickcard.animationpath.MoveEaseInterpolator
import com.oplus.weather.quickcard.animationpath.OutEaseInterpolator

object DragonflyAnimationsUtils {
    private const val TAG: String = "WeatherCardAnimationsUtils"
    private const val F_0 = 0f
    private const val F_1 = 1f

    /**
     * Start delays
     */
    const val PAGE_INDICATOR_ANIMATION_DEARY_TIME: Long = 133L

    const val MOVE_IN_ANIMATION_DEARY_TIME: Long = 183L
    private const val ALPHA_IN_ANIMATION_DEARY_TIME: Long = 233L

    /**
     * Animation Duration definition
     */
    private const val ALPHA_ANIMATOR_ENTER_DURATION: Long = 283L

    private const val ALPHA_ANIMATOR_QUIT_DURATION: Long = 233L

    private const val PAGE_INDICATOR_ANIMATOR_DURATION: Long = 183L

    private const val TEMPERATURE_NUM_ANIMATOR_DURATION: Long = 517L
    const val MOVE_ANIMATOR_ONE_DURATION: Long = TEMPERATURE_NUM_ANIMATOR_DURATION
    /**
     * The second move phase lasts 183 ms longer than the first, so 517 + 183 = 700 ms.
     */
    const val MOVE_ANIMATOR_TWO_DURATION: Long = MOVE_ANIMATOR_ONE_DURATION + 183L


    /**
     * get action animator value (F_0 -> F_1)
     */
    @JvmStatic
    fun getAnimatorFloatValue(
        duration: Long,
        interpolator: PathInterpolator,
        animatorUpdateListener: ValueAnimator.AnimatorUpdateListener
    ): ValueAnimator {
        val animator: ValueAnimator = ValueAnimator.ofFloat(F_0, F_1)
        animator.interpolator = interpolator
        // ValueAnimator.setDuration rejects a negative duration with IllegalArgumentException.
        // Here that is only logged and the animator keeps its default duration, so a bad value
        // never stops the animator from being built.
        try {
            animator.duration = duration
        } catch (e: IllegalArgumentException) {
            DebugLog.d(TAG, "getAnimatorFloatValue duration exception , duration = $duration")
        }
        animator.addUpdateListener(animatorUpdateListener)
        return animator
    }


    /**
     * out animator
     */
    @JvmStatic
    fun outAlphaAnimatorValue(vararg views: View): ValueAnimator {
        return getAnimatorFloatValue(
            ALPHA_ANIMATOR_QUIT_DURATION,
            OutEaseInterpolator(),
            ValueAnimator.AnimatorUpdateListener { animation ->
                val animatorValue = animation.animatedFraction
                // There is no end listener here, so the final alpha comes from the last frame,
                // where the fraction reaches 1 and alpha reaches 0.
                views.forEach {
                    /**
                     * Disappear from 100%~0%
                     */
                    it.alpha = F_1 - animatorValue
                }
            }
        )
    }

    /**
     * enter animator
     */
    @JvmStatic
    fun enterAlphaAnimatorValue(vararg views: View): ValueAnimator {
        val animator: ValueAnimator = getAnimatorFloatValue(
            ALPHA_ANIMATOR_ENTER_DURATION,
            InEaseInterpolator(),
            ValueAnimator.AnimatorUpdateListener { animation ->
                val animatorValue = animation.animatedFraction
                views.forEach {
                    /**
                     * Appear from 0%~100%
                     */
                    it.alpha = animatorValue
                }
            }
        )
        // This delay equals the 233 ms fade-out duration, so a fade-in started together with a
        // fade-out begins just as the fade-out ends.
        animator.startDelay = ALPHA_IN_ANIMATION_DEARY_TIME
        animator.addListener(object : AnimatorListenerAdapter() {
            // onAnimationEnd also fires after cancel, so the views end fully opaque even when the
            // fade is interrupted.
            override fun onAnimationEnd(animation: Animator) {
                views.forEach {
                    it.alpha = F_1
                }
            }
        })
        return animator
    }

    /**
     * Out and in Animation
     */
    @JvmStatic
    fun moveAlphaAnimatorValue(views: List<View>, duration: Long, delay: Long): ValueAnimator {
        val animator: ValueAnimator = getAnimatorFloatValue(
            duration,
            MoveEaseInterpolator(),
            ValueAnimator.AnimatorUpdateListener { animation ->
                val animatorValue = animation.animatedFraction
                // All views in the list share one fraction; the delay argument also selects the
                // direction inside alphaTranslationYView.
                for (view in views) {
                    alphaTranslationYView(view, animatorValue, delay)
                }
            })
        animator.startDelay = delay
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                views.forEach { view ->
                    val distance = view.getTag(R.id.weather_quick_card_switch_move_distance)
                    Log.d(
                        TAG,
                        "moveAlphaAnimatorValue, onAnimationEnd()," +
                                "distance =$distance"
                    )
                    // Applying fraction 1 snaps each view to its end state. With a positive delay,
                    // that is fully shown at translationY 0; otherwise it is hidden at the tagged
                    // distance.
                    alphaTranslationYView(view, F_1, delay)
                }
            }
        })
        return animator
    }


    @JvmStatic
    @VisibleForTesting
    fun alphaTranslationYView(view: View, animatorValue: Float, delay: Long) {
        var value = animatorValue
        // A positive delay means appearing, and zero or negative means disappearing. With a
        // distance of 20f and a fraction of 0.25, appearing gives alpha 0.25 and translationY 15,
        // while disappearing gives alpha 0.75 and translationY 5.
        if (delay > 0) {
            value = F_1 - animatorValue
        }
        /**
         * Disappear from 100%~0%
         * Appear from 0%~100
         */
        view.alpha = if (delay > 0) {
            animatorValue
        } else {
            F_1 - animatorValue
        }
        // Views without the tag, or with a tag that is not a Float, only fade; their translationY
        // is left unchanged.
        val tag = view.getTag(R.id.weather_quick_card_switch_move_distance)
        (tag as? Float)?.let {
            /**
             * Disappear from 0%~100%
             * Appear from 100%~0%
             */
            view.translationY = value * it
        }
    }

    /**
     * page indicator animator
     */
    @JvmStatic
    fun pageIndicatorAlphaAnimatorValue(
        view: View,
        delay: Long,
        isHide: Boolean = false
    ): ValueAnimator {
        val animator: ValueAnimator = getAnimatorFloatValue(
            PAGE_INDICATOR_ANIMATOR_DURATION,
            EaseInterpolator(),
            ValueAnimator.AnimatorUpdateListener { animation ->
                val animatorValue = animation.animatedFraction
                // isHide reverses the fade, so the same builder can also take the indicator from 1
                // to 0.
                view.alpha = if (!isHide) animatorValue else 1 - animatorValue
            })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Sets the final alpha, also after cancel, so the indicator always ends fully
                // shown or fully hidden.
                view.alpha = if (!isHide) F_1 else F_0
            }
        })
        animator.startDelay = delay
        return animator
    }

    @JvmStatic
    fun temperatureNumAnimatorValue(view: TextView, startTemp: Int, endTemp: Int): ValueAnimator {
        // Steps through whole numbers between startTemp and endTemp, so the label only ever shows
        // whole degrees; it counts downward when endTemp is smaller.
        val animator = ValueAnimator.ofInt(startTemp, endTemp)
        // Built directly rather than through getAnimatorFloatValue because it animates Int values
        // instead of a 0 to 1 fraction.
        animator.duration = TEMPERATURE_NUM_ANIMATOR_DURATION
        animator.interpolator = MoveEaseInterpolator()
        animator.addUpdateListener { animation ->
            val temp: Int? = animation.animatedValue as? Int
            // Arabic or Farsi text gets the right-to-left embedding mark U+202B instead. Because
            // the first check excludes those languages, they only reach the second branch. Digits
            // are localised in all three branches.
            view.text = if (WeatherCardLocalUtils.isRtl() &&
                WeatherCardLocalUtils.currentLanguageIsArabOrFarsi().not()
            ) { // RTL locales other than Arabic or Farsi get a left-to-right embedding mark
                "\u202a" + WeatherCardLocalUtils.convertNumberToLocal(temp.toString())
            } else if (WeatherCardLocalUtils.currentLanguageIsArabOrFarsi()) {
                "\u202b" + WeatherCardLocalUtils.convertNumberToLocal(temp.toString())
            } else {
                WeatherCardLocalUtils.convertNumberToLocal(temp.toString())
            }
            // Text size is recomputed every frame from the bare number, without any direction
            // mark, so the size can follow the digit count as it changes, for example from 9 to
            // 10.
            WeatherCardUtils.weatherCardTempTextSize(view, temp.toString())
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                DebugLog.d(TAG, "temperatureNumAnimatorValue onAnimationEnd")
                // onAnimationEnd also runs after cancel, so the label settles on endTemp even if
                // the count is interrupted. The same three-way direction-mark rule applies here.
                view.text = if (WeatherCardLocalUtils.isRtl() &&
                    WeatherCardLocalUtils.currentLanguageIsArabOrFarsi().not()
                ) {
                    "\u202a" + WeatherCardLocalUtils.convertNumberToLocal(
                        endTemp.toString()
                    )
                } else if (WeatherCardLocalUtils.currentLanguageIsArabOrFarsi()) {
                    "\u202b" + WeatherCardLocalUtils.convertNumberToLocal(
                        endTemp.toString()
                    )
                } else {
                    WeatherCardLocalUtils.convertNumberToLocal(endTemp.toString())
                }
                // Sizing uses endTemp as well, so the final text and its size match.
                WeatherCardUtils.weatherCardTempTextSize(view, endTemp.toString())
            }
        })
        return animator
    }
}
