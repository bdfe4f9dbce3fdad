package com.oplus.weather.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.transition.Transition
import android.transition.TransitionSet
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.animation.addListener
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import com.oplus.weather.R
import com.oplus.weather.ktx.dp
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.widget.CardBackgroundDrawable

/**
 * Custom class for managing share element animations in the city manager activity.
 */
class CityManagerShareElementAnimUtils {

    companion object {
        private const val SHARE_ANIM_DURATION = 380L
    }

    /**
     * Custom path interpolator for enter animations.
     */
    private val mEnterPathInterpolator =
        PathInterpolator(0.23f,0.14999f,0.09f,1.0f)

    /**
     * Custom path interpolator for exit animations, shared with the enter animations.
     */
    private val mExitPathInterpolator =
        mEnterPathInterpolator

    private var cityItemCardElementTransition: CityItemCardElementTransition? = null


    /**
     * Wraps the window's existing shared-element transitions in sets, so the 380 ms duration and
     * the interpolator apply to both the platform transition and the card transition.
     */
    fun initShareElementAnim(activity: CityManagerActivity) {
        val enterTransitionSet = TransitionSet().addTransition(activity.window.sharedElementEnterTransition)
        val exitTransitionSet = TransitionSet().addTransition(activity.window.sharedElementExitTransition)
        enterTransitionSet.duration = SHARE_ANIM_DURATION
        exitTransitionSet.duration = SHARE_ANIM_DURATION
        enterTransitionSet.interpolator = mEnterPathInterpolator
        exitTransitionSet.interpolator = mExitPathInterpolator

        cityItemCardElementTransition = CityItemCardElementTransition()

        // The same transition instance serves enter and exit, so its state fields (value, isEnter,
        // handleLocationCity) are overwritten by whichever animator was created last.
        enterTransitionSet.addTransition(cityItemCardElementTransition)
        exitTransitionSet.addTransition(cityItemCardElementTransition)
        activity.window.sharedElementEnterTransition = enterTransitionSet
        activity.window.sharedElementExitTransition = exitTransitionSet
    }

    fun destroyShareElementAnim(activity: CityManagerActivity) {
        // This removes only update listeners from the last driver animator; its start, end and
        // cancel listeners stay attached.
        cityItemCardElementTransition?.cancelListener()
        activity.window.sharedElementEnterTransition = null
        activity.window.sharedElementExitTransition = null
    }

    /**
     * Custom transition for handling share element animations of city item cards.
     */
    class CityItemCardElementTransition : Transition() {

        /**
         * Driver animator returned to the transition framework; it holds the latest one created.
         */
        var value: ValueAnimator? = null
        private var isEnter = true
        private var handleLocationCity = false

        companion object {
            private const val TAG = "CityItemCardElementTransition"
            private const val CARD_HEIGHT =
                "weather2:itemCardBackground:height"
            private const val ANIM_DURATION = 200L
        }

        /**
         * Capture the height of the card view at the beginning of the transition.
         *
         * @param transitionValues The holder for any values that the Transition
         *        wishes to store. Do not keep a reference to this object.
         *        This argument must not be null.
         */
        override fun captureStartValues(transitionValues: TransitionValues) {
            if (transitionValues.view.id == R.id.relative_layout_card_view){
                transitionValues.values[CARD_HEIGHT] = transitionValues.view.height
            }
        }

        /**
         * Create an animator for the share element transition based on the start and end values.
         *
         * @param sceneRoot  The root of the transition hierarchy containing the card view.
         * @param startValues The captured values of the card view before the transition.
         * @param endValues   The captured values of the card view after the transition.
         * @return An animator for the share element transition, or the default one if not applicable.
         */
        override fun createAnimator(
            sceneRoot: ViewGroup,
            startValues: TransitionValues?,
            endValues: TransitionValues?
        ): Animator? {
            // Only the card view (relative_layout_card_view) gets the custom animation; every
            // other view, or a view missing from one scene, falls back to the base behaviour.
            if (null == startValues || null == endValues || !isHandleView(startValues.view) || !isHandleView(endValues.view)) {
                return super.createAnimator(sceneRoot, startValues, endValues)
            }

            // Heights are stored as boxed Ints; a missing key counts as 0.
            val startHeight= startValues.values[CARD_HEIGHT]?.toString()?.toInt() ?: 0
            val endHeight= endValues.values[CARD_HEIGHT]?.toString()?.toInt() ?: 0
            DebugLog.d(TAG, "createAnimator startHeight:$startHeight endHeight:$endHeight")

            // With no height change there is nothing to animate, so the base result is returned.
            if (startHeight == endHeight) {
                DebugLog.d(TAG, "createAnimator skip by startHeight == endHeight.")
                return super.createAnimator(sceneRoot, startValues, endValues)
            } else {
                // A card that shrinks (start taller than end) is treated as entering; one that
                // grows is treated as exiting.
                isEnter = startHeight > endHeight
                // This 0..1 animator only drives timing and takes the set's duration and
                // interpolator. The real 200 ms animator is built when it starts and is ended when
                // it ends or is cancelled, so the inner end state (final alpha, radius and icon
                // visibility) is always applied.
                value = ValueAnimator.ofFloat(0f, 1f)
                var animator: Animator? = null
                value?.addListener(
                    onEnd = {
                        animator?.end()
                    },
                    onCancel = {
                        animator?.end()
                    },
                    onStart = {
                        animator = if (isEnter) {
                            createEnterAnim(startValues.view)
                        } else {
                            createExitAnim(startValues.view)
                        }
                        animator?.start()
                    }
                )
                return value
            }
        }

        /**
         * Create the enter animation of the city item card.
         *
         * @param view The card view being animated.
         * @return An animator for the enter animation.
         */
        @VisibleForTesting
        fun createEnterAnim(view: View): Animator {
            // Every id looked up by ViewHolder must exist in the view, or the non-null property
            // assignment throws.
            val viewHolder = ViewHolder(view)
            // The locate icon is hidden while the card animates in and shown again at the end, but
            // only if it was visible beforehand.
            handleLocationCity = viewHolder.locateCityIcon.visibility == View.VISIBLE
            DebugLog.d(TAG, "createEnterAnim handleLocationCity:$handleLocationCity")

            val enterAnim = AnimatorSet()

            // Fades the texts in while the corner radius moves from the window radius toward 16
            // dp.
            val enterValue = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = ANIM_DURATION
                addUpdateListener {
                    val animValue = it.animatedValue.toString().toFloat()
                    viewHolder.setTextViewAlpha(animValue)
                    viewHolder.setBackgroundCornerRadius(animValue, true)
                }

                doOnEnd {
                    viewHolder.setTextViewAlpha(1f)
                    viewHolder.setBackgroundCornerRadius(1f, true)
                    if (handleLocationCity) {
                        viewHolder.locateCityIcon.visibility = View.VISIBLE
                    }
                }
                doOnStart {
                    viewHolder.setTextViewAlpha(0f)
                    viewHolder.setBackgroundCornerRadius(0f, true)
                    if (handleLocationCity) {
                        viewHolder.locateCityIcon.visibility = View.GONE
                    }
                }
            }
            enterAnim.play(enterValue)
            return enterAnim
        }

        /**
         * Create the exit animation of the city item card.
         *
         * @param view The card view being animated.
         * @return An animator for the exit animation.
         */
        @VisibleForTesting
        fun createExitAnim(view: View): Animator {
            // The exit hides the locate icon at start and restores it at the end.
            val viewHolder = ViewHolder(view)
            handleLocationCity = viewHolder.locateCityIcon.visibility == View.VISIBLE
            DebugLog.d(TAG, "createExitAnim handleLocationCity:$handleLocationCity")

            // Runs from 1 to 0, so the texts fade out and the radius moves from 16 dp back toward
            // the window radius.
            val exitAnim =   ValueAnimator.ofFloat(1f, 0f).apply {
                duration = ANIM_DURATION
                addUpdateListener {
                    val animValue = it.animatedValue.toString().toFloat()
                    viewHolder.setTextViewAlpha(animValue)
                    viewHolder.setBackgroundCornerRadius(animValue, false)
                }
                doOnEnd {
                    viewHolder.setTextViewAlpha(0f)
                    viewHolder.setBackgroundCornerRadius(0f, false)
                    if (handleLocationCity) {
                        viewHolder.locateCityIcon.visibility = View.VISIBLE
                    }
                }
                doOnStart {
                    viewHolder.setTextViewAlpha(1f)
                    viewHolder.setBackgroundCornerRadius(1f, false)
                    if (handleLocationCity) {
                        viewHolder.locateCityIcon.visibility = View.GONE
                    }
                }
            }
            return exitAnim
        }

        /**
         * Capture the height of the card view at the end of the transition.
         *
         * @param transitionValues The holder for any values that the Transition
         *        wishes to store. Do not keep a reference to this object.
         *        This argument must not be null.
         */
        override fun captureEndValues(transitionValues: TransitionValues) {
            if (transitionValues.view.id == R.id.relative_layout_card_view){
                transitionValues.values[CARD_HEIGHT] = transitionValues.view.height
            }
        }

        private fun isHandleView(view: View) =
             view.id == R.id.relative_layout_card_view


        fun cancelListener(){
            value?.removeAllUpdateListeners()
        }


        class ViewHolder(val view: View) {
            val cityName: TextView = view.findViewById(R.id.city_name)
            val cityAqi: TextView = view.findViewById(R.id.city_aqi_text)
            val cityWeather: TextView = view.findViewById(R.id.city_weather_name)
            val cityTemp: TextView = view.findViewById(R.id.city_tmp_text)
            val locateCityIcon: ImageView = view.findViewById(R.id.locate_city_icon)
            private val startCornerRadius =
                CornerRadiusUtils.instance.getWindowCornerRadius()
            /**
             * The start and end radii are fixed when the holder is created.
             */
            private val endCornerRadius = 16F.dp

            fun setTextViewAlpha(alpha: Float){
                cityWeather.alpha = alpha
                cityName.alpha = alpha
                cityAqi.alpha = alpha
                cityTemp.alpha = alpha
            }

            /**
             * Value 0 gives the window corner radius and 1 gives 16 dp. Both branches give the
             * same value: with a start of 40 and an end of 48, a value of 0.5 gives 44 in either
             * branch.
             */
            fun setBackgroundCornerRadius(value: Float, isEnter: Boolean){
                view.background?.let {
                    // Only a CardBackgroundDrawable is adjusted; any other background is left
                    // untouched.
                    if(it is CardBackgroundDrawable){
                        if (isEnter){
                            it.setCornerRadius(startCornerRadius + (endCornerRadius - startCornerRadius)  * value)
                        }else{
                            it.setCornerRadius(endCornerRadius - (endCornerRadius - startCornerRadius)  * (1 - value))
                        }
                        view.background = it
                    }
                }
            }

        }

    }
}
