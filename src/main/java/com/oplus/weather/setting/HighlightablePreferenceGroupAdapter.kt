/*
 * Scrolls one preference, chosen by key, into view and then briefly highlights its row.
 * requestHighlight finds the key's adapter position and scrolls to it, then after a delay records
 * that position and asks for a rebind. The rebind goes through onBindViewHolder to
 * updateBackground, which starts the highlight on that row and removes it from any other row still
 * tagged as highlighted. COUI list rows animate their card colour with a ValueAnimator, while
 * other rows get a one-shot frame animation over their current background. The fade-in plays at
 * most once per adapter.
 */
package com.oplus.weather.setting

import android.animation.ArgbEvaluator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.preference.COUICustomListSelectedLinearLayout
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog

@SuppressLint("RestrictedApi")
class HighlightablePreferenceGroupAdapter (
    val preferenceGroup: PreferenceGroup,
    val mHighlightKey: String?,
    var mHighlightRequested: Boolean
    ) : PreferenceGroupAdapter(preferenceGroup) {

    /**
     * Resource id of the theme's selectableItemBackground, restored on rows whose highlight is
     * removed.
     */
    private val mNormalBackgroundRes: Int
    private val mHighlightColor: Int
    private var mPosition: Int = 0
    /**
     * Position currently highlighted, or -1 until the delayed step in requestHighlight has run.
     */
    private var mHighlightPosition = -1

    /**
     * Set on the first fade-in, so later binds of the highlighted row set the tag again but skip
     * the animation.
     */
    private var mFadeInAnimated = false

    init {
        val context: Context = WeatherApplication.getAppContext()
        val outValue = TypedValue()
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground, outValue, true
        )
        mNormalBackgroundRes = outValue.resourceId
        mHighlightColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorCardPressed)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        updateBackground(holder, position)
    }

    /**
     * Runs on every bind, so a recycled view that was highlighted and is now bound at another
     * position is caught by its tag.
     */
    private fun updateBackground(holder: PreferenceViewHolder, position: Int) {
        val v = holder.itemView
        if (position == mHighlightPosition) {
            addHighlightBackground(v)
        } else {
            if (ENABLE && v.getTag(R.id.preference_highlighted) == true) {
                //need start animation to fade out and clear background
                removeHighlightBackground(v)
            }
        }
    }

    /**
     * Returns without effect when a highlight was already requested, there is no list, the key is
     * empty, or the key is not found in the adapter.
     */
    fun requestHighlight(root: View?, recyclerView: RecyclerView?) {
        if (mHighlightRequested || recyclerView == null
            || TextUtils.isEmpty(mHighlightKey)
        ) {
            return
        }
        mPosition = getPreferenceAdapterPosition(mHighlightKey)
        if (mPosition < 0) {
            //highlight key not found
            return
        }
        val preference = getItem(mPosition)
        // A category row is only scrolled to, one row above it, and is never highlighted.
        if (preference != null && preference is PreferenceCategory) {
            //1.scroll to position -1 for group title
            recyclerView.scrollToPosition(mPosition - 1)
            return
        } else {
            //2.scroll to position -2 for group title,always keep one group title displayed
            if(mPosition > 1) {
                recyclerView.scrollToPosition(mPosition - 2)
            } else {
                recyclerView.scrollToPosition(mPosition -1)
            }
        }
        // The 600 ms wait lets the scroll settle before the rebind; with a null root nothing is
        // highlighted and mHighlightRequested stays false, so a later call can try again.
        root?.postDelayed({
            if (!mHighlightRequested || mHighlightPosition == -1) {
                mHighlightRequested = true
                mHighlightPosition = mPosition
                notifyItemChanged(mHighlightPosition)
            }
        }, DELAY_HIGHLIGHT_DURATION_MILLIS)
    }

    private fun addHighlightBackground(v: View) {
        v.setTag(R.id.preference_highlighted, true)

        //check if already animated to prevent repeated fade-in
        if (mFadeInAnimated) {
            //prevent repeated playback
            return
        }

        mFadeInAnimated = true

        if (v is COUICustomListSelectedLinearLayout) {
            //use 'hollywood' animation
            getValueDrawable(v as COUICardListSelectedItemLayout).start()
        } else {
            //use drawable animation
            val drawable = v.background
            // The current background becomes the bottom layer of the frames, so the highlight
            // colour fades out over it.
            val drawableColor = getAnimationDrawable(mHighlightColor, drawable)
            v.background = drawableColor
            drawableColor.start()
        }
        DebugLog.d(TAG, "AddHighlight: starting fade in animation")
    }

    /**
     * The highlighted tag is left set, so every later rebind of this view at another position
     * calls this again.
     */
    private fun removeHighlightBackground(v: View) {
        if (v is COUICustomListSelectedLinearLayout) {
            //use 'Hollywood' handle animation fade out and clear background
            (v as COUICustomListSelectedLinearLayout).startDisAppearAnimationOrNot()
        } else {
            v.setBackgroundResource(mNormalBackgroundRes)
        }

        DebugLog.d(TAG,"Starting fade out animation")
    }

    private fun getValueDrawable(view: COUICardListSelectedItemLayout): ValueAnimator {
        // Over 1200 ms the curve rises linearly for the first 0.0833 (100 ms), holds at 1 until
        // 0.2917 (350 ms), falls linearly to 0 by 0.6667 (800 ms) and stays 0 for the last 400 ms;
        // for example input 0.5 gives (0.6667 - 0.5) / 0.375 ≈ 0.444.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        //animation time
        valueAnimator.duration = 1200L
        //animation curve
        valueAnimator.interpolator = TimeInterpolator { input ->
            if (input < 0) {
                0f
            } else if (input < ANIM_RATIO_BEGIN) {
                input / ANIM_RATIO_BEGIN
            } else if (input < ANIM_RATIO_BEGIN + ANIM_RATIO_KEEP) {
                1f
            } else if (input < ANIM_RATIO_BEGIN + ANIM_RATIO_KEEP + ANIM_RATIO_END) {
                (ANIM_RATIO_BEGIN + ANIM_RATIO_KEEP + ANIM_RATIO_END - input) / ANIM_RATIO_END
            } else {
                0f
            }
        }

        // Both colours are read once, when the animator is built, from the row's own context.
        val fromColor = COUIContextUtil.getAttrColor(view.context, R.attr.couiColorCardBackground) // params for accessing BG color
        val toColor = COUIContextUtil.getAttrColor(view.context, R.attr.couiColorCardPressed) //params for accessing highlight  color

        val colorEvaluator = ArgbEvaluator()

        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            if (valueAnimator.isRunning) {
                val fraction = animation.animatedFraction
                if (fraction <= 0) {
                    //necessary ,or it can not refresh background when animation isRunning is true and progress is 0.
                    view.refreshCardBg(fromColor)
                }

                if (fraction >= 1) {
                    //necessary, or it can not refresh background when animation isRunning is true and progress is 1.
                    view.refreshCardBg(toColor)
                }

                // The animated fraction already has the curve applied, so the colour goes from
                // card background to pressed colour and back; ArgbEvaluator returns a boxed Int,
                // hence the Number check.
                val currentColor = colorEvaluator.evaluate(fraction, fromColor, toColor)
                if (currentColor is Number) {
                    val color = currentColor.toInt()
                    view.refreshCardBg(color)
                }
            }
        }

        return valueAnimator
    }

    val isHighlightRequested: Boolean
        get() = mHighlightRequested

    companion object {
        private const val ENABLE = true
        private const val TAG = "HighlightableAdapter"
        private const val ZERO = 0.0
        private const val COLOR_WHITE = 0xff

        /**
         * Each ratio is a phase length over the 1200 ms duration: 100, 250, 400 and 450 ms divided
         * by 1200.
         */
        private const val ANIM_RATIO_BEGIN = 0.083333336f
        private const val ANIM_RATIO_KEEP = 0.20833333f
        private const val ANIM_RATIO_DELAY = 0.33333334f
        private const val ANIM_RATIO_END = 0.375f

        private const val LAST_TIME = 480
        private const val ANIM_TIME = 16f
        private const val STOP_TIME = 250
        private const val ANIM_TIME_BEGIN = 100
        private const val DELAY_HIGHLIGHT_DURATION_MILLIS = 600L
        private const val ANIM_TIME_MILLIS = 1200
        private const val ANIM_TIME_KEEP = 250
        private const val ANIM_TIME_DELAY = 400
        private const val ANIM_TIME_END = 450
        private const val DELAY_TIME = 200

        /**
         * Builds a one-shot sequence: a 250 ms frame with the full highlight colour over the
         * source, then n = (480 / 16).toInt() = 30 frames of 16 ms whose colour alpha is 255 * (30
         * - i) / 30, from 255 at i = 0 down to 8 at i = 29, then 400 ms of the plain source, or of
         * transparent when there is no source.
         */
        private fun getAnimationDrawable(backgroundColor: Int, sourceDrable: Drawable?): AnimationDrawable {
            // draw 1 one-shot animation drawable
            val anim = AnimationDrawable()
            val d = ColorDrawable(backgroundColor)
            anim.addFrame(LayerDrawable(arrayOf(sourceDrable, d)), STOP_TIME)
            val n = (LAST_TIME / ANIM_TIME).toInt()
            for (i in 0 until n) {
                val alpha = COLOR_WHITE * (n - i - ZERO) / n
                val d = ColorDrawable(backgroundColor)
                d.alpha = alpha.toInt()
                if (sourceDrable != null) {
                    anim.addFrame(
                        LayerDrawable(arrayOf(sourceDrable, d)),
                        ANIM_TIME.toInt()
                    )
                } else {
                    anim.addFrame(d, ANIM_TIME.toInt())
                    if (i == n - 1) {
                        anim.addFrame(ColorDrawable(Color.TRANSPARENT), ANIM_TIME_DELAY)
                    }
                }
            }
            if (sourceDrable != null) {
                anim.addFrame(sourceDrable, ANIM_TIME_DELAY)
            }

            // Make this a one shot animation
            anim.isOneShot = true

            return anim
        }

        /**
         * When the fragment arguments hold a non-empty value under EXTRA_FRAGMENT_ARG_KEY, the
         * screen's initial expanded child count is raised to Int.MAX_VALUE so that no children
         * start collapsed; otherwise the screen is left unchanged.
         */
        fun adjustInitialExpandedChildCount(host: PreferenceFragmentCompat?) {
            if (host == null || host.preferenceScreen == null) {
                return
            }

            val arguments = host.arguments
            if (arguments != null
                && !TextUtils.isEmpty(
                    arguments.getString(
                        EXTRA_FRAGMENT_ARG_KEY
                    )
                )
            ) {
                host.preferenceScreen.initialExpandedChildrenCount = Int.MAX_VALUE
            }
        }

        const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"
    }
}
