/*
 * Runs the panel's switch into and out of search mode with Android value animators. The toolbar
 * and contentLayout form a background layer that fades and slides up 39 pixels when search begins
 * and comes back when it ends. searchResultList forms a foreground layer that fades in while
 * rising from 80 pixels below, or does the reverse on exit. initAnimator must run first, because
 * enterSearchMode and exitSearchMode only start sets it builds; before it, or after
 * stopAllAnimator, they do nothing. Each set cancels its opposite set if that one is running when
 * it starts.
 */
package com.oplus.weather.locationfeedback.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.weather.databinding.PanelLocationFeedbackBinding
import com.oplus.weather.locationfeedback.utils.VerificationManager

/**
 * verificationManager is a var so that stopAllAnimator can drop it; the listeners call
 * startVerification when either enter set starts and when the foreground exit set ends.
 */
class SearchViewAnimatorHelper(
    private val binding: PanelLocationFeedbackBinding,
    private var verificationManager: VerificationManager?
) {

    /**
     * All durations are in milliseconds, as ValueAnimator expects.
     */
    companion object {
        private const val TITLE_ALPHA_DURATION: Long = 300
        private const val ALPHA_DURATION: Long = 100
        private const val EXIT_ALPHA_DURATION: Long = 150
        private const val CONTAINER_ALPHA_DURATION: Long = 300
        private const val OFFSET_DURATION: Long = 450
    }

    /**
     * 布局联动动画
     */
    private var titleAlphaExitAnimator: ValueAnimator? = null
    /**
     * Exit animators hide the background layer, and enter animators bring it back; each pair acts
     * on the same views, so only one direction should run at a time.
     */
    private var titleOffsetExitAnimator: ValueAnimator? = null
    private var listAlphaExitAnimator: ValueAnimator? = null
    private var listOffsetExitAnimator: ValueAnimator? = null

    private var titleAlphaEnterAnimator: ValueAnimator? = null
    private var titleOffsetEnterAnimator: ValueAnimator? = null
    private var listAlphaEnterAnimator: ValueAnimator? = null
    private var listOffsetEnterAnimator: ValueAnimator? = null

    private var backgroundExitAnimatorSet: AnimatorSet? = null
    private var backgroundEnterAnimatorSet: AnimatorSet? = null

    /**
     * 下层view动画
     */
    private var containerAlphaEnterAnimator: ValueAnimator? = null
    private var containerOffsetEnterAnimator: ValueAnimator? = null
    private var containerAlphaExitAnimator: ValueAnimator? = null
    private var containerOffsetExitAnimator: ValueAnimator? = null

    /**
     * searchResultList动画
     */
    private var foregroundEnterAnimatorSet: AnimatorSet? = null
    private var foregroundExitAnimatorSet: AnimatorSet? = null

    fun initAnimator() {
        // Every animator runs from 0 to 1, and its update listener maps that fraction to a view
        // property, so the formula decides the direction; here a value of 0.25 gives toolbar alpha
        // 0.75.
        titleAlphaExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ALPHA_DURATION
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.toolbar.alpha = 1 - value
            }
        }

        titleOffsetExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                // Moves the toolbar from 0 to -39 pixels, so a value of 0.5 gives -19.5.
                binding.toolbar.translationY = value * 39 * - 1
            }
        }

        listAlphaExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = EXIT_ALPHA_DURATION
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.contentLayout.alpha = 1 - value
            }
        }

        listOffsetExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.contentLayout.translationY = value * 39 * -1
            }
        }

        // The set ends only when its longest child, the 450 ms offsets, ends; the 100 ms and 150
        // ms fades finish well before.
        backgroundExitAnimatorSet = AnimatorSet().apply {
            playTogether(
                titleAlphaExitAnimator, titleOffsetExitAnimator, listAlphaExitAnimator,
                listOffsetExitAnimator
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Stops the enter set so that the two sets never write the toolbar and
                    // contentLayout properties at the same time.
                    if ((backgroundEnterAnimatorSet != null) && backgroundEnterAnimatorSet!!.isRunning) {
                        backgroundEnterAnimatorSet?.cancel()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Android also calls onAnimationEnd after a cancel, so a cancelled exit still
                    // hides these views.
                    binding.contentLayout.visibility = View.GONE
                    binding.emptyLl.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

        titleAlphaEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = TITLE_ALPHA_DURATION
            // With the 183 ms delay, the title fade runs from 183 to 483 ms, which makes it the
            // last child to end, just after the 450 ms slide.
            startDelay = 183
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.toolbar.alpha = value
            }
        }

        titleOffsetEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                // Moves the toolbar from -39 back to 0, the reverse of the exit offset.
                binding.toolbar.translationY = (1 - value) * 39 * -1
            }
        }

        listAlphaEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // This fade takes 150 ms and, unlike the exit fade, also drives emptyLl's alpha.
            duration = EXIT_ALPHA_DURATION
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.contentLayout.alpha = value
                binding.emptyLl.alpha = value
            }
        }

        listOffsetEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.contentLayout.translationY = (1 - value ) * 39 * -1
            }
        }

        backgroundEnterAnimatorSet = AnimatorSet().apply {
            playTogether(
                titleAlphaEnterAnimator, titleOffsetEnterAnimator, listAlphaEnterAnimator,
                listOffsetEnterAnimator
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if ((backgroundExitAnimatorSet != null) && backgroundExitAnimatorSet!!.isRunning) {
                        backgroundExitAnimatorSet?.cancel()
                    }
                    // This must follow the cancel: cancelling the exit set fires its
                    // onAnimationEnd, which sets contentLayout to GONE, so setting VISIBLE first
                    // would be undone.
                    binding.contentLayout.visibility = View.VISIBLE
                    verificationManager?.startVerification()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The search bar's hint animation resumes only after the background has fully
                    // come back, at about 483 ms.
                    binding.couiSearchBar.hintAnimationLayout.resumeHintsAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }


        /**
         * 下层view动画
         */
        containerOffsetEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Starts searchResultList 80 pixels below its place and brings it to 0 over 450 ms; a
            // value of 0.5 leaves it 40 pixels down.
            duration = OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.searchResultList.translationY = (1 - value) * 80
            }
        }

        containerAlphaEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = CONTAINER_ALPHA_DURATION
            // The 150 ms delay plus 300 ms of fading ends at 450 ms, so the fade and the rise
            // finish together.
            startDelay = 150
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.searchResultList.alpha = value
            }
        }

        foregroundEnterAnimatorSet = AnimatorSet().apply {
            playTogether(containerAlphaEnterAnimator, containerOffsetEnterAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Cancels a running exit so that only one set drives searchResultList.
                    if ((foregroundExitAnimatorSet != null) && foregroundExitAnimatorSet!!.isRunning){
                        foregroundExitAnimatorSet?.cancel()
                    }
                    // Set after the cancel for the same reason as the background enter: the exit
                    // set's onAnimationEnd hides the list, even when the set was cancelled.
                    binding.searchResultList.visibility = View.VISIBLE
                    verificationManager?.startVerification()
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        /**
         * 退出动画
         */
        containerOffsetExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                // Moves the list from 0 down to 80 pixels over 450 ms, while its 300 ms fade
                // finishes sooner, so it is already invisible for the last 150 ms of travel.
                binding.searchResultList.translationY = value * 80
            }
        }

        containerAlphaExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = CONTAINER_ALPHA_DURATION
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.searchResultList.alpha = 1 - value
            }
        }

        foregroundExitAnimatorSet = AnimatorSet().apply {
            playTogether(containerAlphaExitAnimator, containerOffsetExitAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if ((foregroundEnterAnimatorSet != null) && foregroundEnterAnimatorSet!!.isRunning){
                        foregroundEnterAnimatorSet?.cancel()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The list is hidden only once both children are done, including when the set
                    // is cancelled, so a cancelled exit still ends with the list GONE and calls
                    // startVerification.
                    binding.searchResultList.visibility = View.GONE
                    verificationManager?.startVerification()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

    }

    /**
     * Plays the background exit and the foreground enter at the same time; if the opposite sets
     * are still running, each one's start listener cancels them first.
     */
    fun enterSearchMode() {
        backgroundExitAnimatorSet?.start()
        foregroundEnterAnimatorSet?.start()
    }

    /**
     * Mirror of enterSearchMode: brings the background layer back and drops the result list,
     * cancelling any enter sets still in flight.
     */
    fun exitSearchMode() {
        backgroundEnterAnimatorSet?.start()
        foregroundExitAnimatorSet?.start()
    }

    /**
     * Exit is under way while either the background enter set or the foreground exit set is
     * running; a null set counts as not running.
     */
    fun checkExitAnimationIsRunning(): Boolean {
        return (backgroundEnterAnimatorSet != null && backgroundEnterAnimatorSet!!.isRunning)
                ||
                (foregroundExitAnimatorSet != null && foregroundExitAnimatorSet!!.isRunning)
    }

    /**
     * Enter is under way while either the background exit set or the foreground enter set is
     * running.
     */
    fun checkEnterAnimationIsRunning(): Boolean {
        return (backgroundExitAnimatorSet != null && backgroundExitAnimatorSet!!.isRunning) ||
                ((foregroundEnterAnimatorSet != null && foregroundEnterAnimatorSet!!.isRunning))
    }

    /**
     * Cancels each child and then each set. Cancelling a started set runs its onAnimationEnd, so
     * views may be set to GONE here, and the foreground exit may call startVerification before
     * verificationManager is cleared on the last line. After this, initAnimator must run again
     * before the mode methods have any effect, and nothing in this class sets verificationManager
     * again.
     */
    fun stopAllAnimator() {
        titleAlphaExitAnimator?.cancel()
        titleOffsetExitAnimator?.cancel()
        listAlphaExitAnimator?.cancel()
        listOffsetExitAnimator?.cancel()
        titleAlphaEnterAnimator?.cancel()
        titleOffsetEnterAnimator?.cancel()
        listAlphaEnterAnimator?.cancel()
        listOffsetEnterAnimator?.cancel()
        backgroundExitAnimatorSet?.cancel()
        backgroundEnterAnimatorSet?.cancel()
        containerOffsetEnterAnimator?.cancel()
        containerAlphaEnterAnimator?.cancel()
        containerOffsetExitAnimator?.cancel()
        containerAlphaExitAnimator?.cancel()
        foregroundExitAnimatorSet?.cancel()
        foregroundEnterAnimatorSet?.cancel()
        titleAlphaExitAnimator = null
        titleOffsetExitAnimator = null
        listAlphaExitAnimator = null
        listOffsetExitAnimator = null
        titleAlphaEnterAnimator = null
        titleOffsetEnterAnimator = null
        listAlphaEnterAnimator = null
        listOffsetEnterAnimator = null
        backgroundExitAnimatorSet = null
        backgroundEnterAnimatorSet = null
        containerOffsetEnterAnimator = null
        containerAlphaEnterAnimator = null
        containerOffsetExitAnimator = null
        containerAlphaExitAnimator = null
        foregroundExitAnimatorSet = null
        foregroundEnterAnimatorSet = null
        verificationManager = null
    }
}
