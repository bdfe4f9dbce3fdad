/*
 * Draws a vertical column of page dots that shows at most mVisibleDotNum of them at once and
 * slides the column so the current dot stays in view. Dots are inflated into an inner vertical
 * LinearLayout and also kept, in the same order, in mIndicatorViews. setDotsCount, addDot and
 * removeDot resize that column, and initDotsState then sets every dot's scale, alpha and
 * visibility and the column's translationY for mCurrentPosition. onSwitchIndicator picks the
 * neighbouring dot, and setIndicatorAnimators builds one AnimatorSet that slides the column and
 * tweens dots through DotAnimatorValueWrapper. mCurrentPosition only moves to the new dot when
 * that set ends, so each public entry point cancels a running set first.
 */
package com.oplus.weather.quickcard.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.animationpath.EaseInterpolator
import com.oplus.weather.quickcard.utils.DebugLog

/**
 * Dot size, spacing, colour, corner radius and stroke width come from the VerticalIndicator
 * styleable only when attrs is given. Otherwise they stay zero until the setters are called, and
 * dots built before then have zero size.
 */
@SuppressLint("LintError")
class VerticaIndicator @JvmOverloads @SuppressLint("ResourceAsColor","CustomViewStyleable") constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int = R.attr.VerticalIndicator): FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Dots use three looks: the current dot at scale 1.0 and alpha 0.85, an ordinary dot at 0.8
     * and 0.3, and an edge hint dot at scale 0.5. A hidden dot has alpha 0 and is INVISIBLE.
     */
    companion object {
        private const val TAG = "VerticalPageIndicator"

        private const val FLOAT_ZERO = 0.0f
        private const val FLOAT_ONE = 1.0f
        private const val FLOAT_HALF = 0.5f
        /**
         * Besides sizing edge hint dots, this exact value is what setIndicatorAnimators looks for
         * on the arriving dot to decide that the column must slide.
         */
        private const val VIEW_SCALE_MIN = FLOAT_HALF
        private const val VIEW_SCALE_MEDIUM = 0.8f
        private const val VIEW_SCALE_MAX = FLOAT_ONE
        private const val VIEW_ALPHA_MEDIUM = 0.3f
        private const val VIEW_ALPHA_MAX = 0.85f
        private const val DEFAULT_VISIBLE_DOT = 5
        /**
         * In milliseconds; it is set on the AnimatorSet and on both child animators, so slide and
         * dot tweens finish together.
         */
        private const val DURATION_TOGGLE_ANIMATION : Long = 167

        private const val DEBUG = true

        private const val DOT_MIN_VISIBLE = 3
    }
    private var mContext : Context? = null
    /**
     * Holds every dot, not just the visible ones; its height is the full column and its
     * translationY scrolls the visible window.
     */
    private var mIndicatorDotsParent : LinearLayout? = null
    /**
     * Rebuilt on each switch and left null when there is nothing to animate.
     */
    private var mAnimatorSet: AnimatorSet? = null
    /**
     * Kept in step with the children of mIndicatorDotsParent; index equals dot position.
     */
    private var mIndicatorViews : ArrayList<View>? = null
    private var mDotColor = 0
    private var mDotSize = 0
    /**
     * Vertical pitch of one dot, since each dot gets mDotSpacing above and below it. Used for the
     * column height and for every slide.
     */
    private var mDotStepDistance = 0
    private var mDotSpacing = 0
    private var mDotStrokeWidth = 0
    private var mDotCornerRadius = 0
    private var mStyle = 0
    private var mIsStrokeStyle = false
    private var mDotsCount = 0
    private var mHeight = 0 //recalculated in verifyLayoutHeight()
    private var mCurrentPosition  = 0
    /**
     * While a switch animation runs, this holds the target dot and mCurrentPosition still holds
     * the old one.
     */
    private var mLastPosition = 0 // used for switching the indicator
    /**
     * Width of the visible window in dots; see setVisibleDotValue for its lower bound.
     */
    private var mVisibleDotNum = DEFAULT_VISIBLE_DOT

    init {
        // An explicit style on the view wins over the default style attribute.
        mStyle = if(attrs != null && attrs.styleAttribute != 0) {
            attrs.styleAttribute
        } else {
            defStyleAttr
        }
        mContext = context

        // Turns off force dark so the dot colours are not rewritten by the system on Android 10
        // and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }

        mIndicatorViews = ArrayList()

        mIsStrokeStyle = false

        if(attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.VerticalIndicator, defStyleAttr, 0)
            mDotColor = array.getColor(R.styleable.VerticalIndicator_dotColor, 0)
            mDotSize = array.getDimension(R.styleable.VerticalIndicator_dotSize, 0.0f).toInt()
            mDotSpacing = array.getDimension(R.styleable.VerticalIndicator_dotSpacing, 0.0f).toInt()
            // The default radius uses mDotSize, so dotSize must be read first; half the size makes
            // a round dot.
            mDotCornerRadius = array.getDimension(R.styleable.VerticalIndicator_dotCornerRadius, mDotSize * 0.5f).toInt()
            mDotStrokeWidth = array.getDimension(R.styleable.VerticalIndicator_dotStrokeWidth, 0.0f).toInt()

            array.recycle()

        }

        // Worked example: a size of 8 and a spacing of 4 give a step of 8 + 4 * 2 = 16.
        mDotStepDistance = mDotSize + mDotSpacing * 2

        // A fresh vertical LinearLayout wraps all dots and is the only child of this FrameLayout,
        // so moving it moves the whole column.
        mIndicatorDotsParent = LinearLayout(context)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mIndicatorDotsParent!!.layoutParams =layoutParams
        mIndicatorDotsParent!!.orientation = LinearLayout.VERTICAL

        this.addView(mIndicatorDotsParent)
    }



    /**
     * Appends one dot at the bottom. The height is set before the dot is added, and
     * addIndicatorDots then re-runs the state of every dot.
     */
    fun addDot() {
        mDotsCount++
        verifyLayoutHeight()
        addIndicatorDots(1)
    }

    /**
     * Removes the last dot. Unlike addDot, dot states are not re-run here.
     */
    @Throws(IndexOutOfBoundsException::class)
    fun removeDot() {
        if (mDotsCount < 1) {
            throw IndexOutOfBoundsException("Can't remove dot because the count of dots is 0.")
        }
        mDotsCount--
        verifyLayoutHeight()
        removeIndicatorDots(1)
    }


    /**
     * The background must be a GradientDrawable or the cast throws. A stroke dot gets only an
     * outline in dotColor, and any other dot gets a solid fill.
     */
    private fun setupDotView(isStroke: Boolean, item: View, dotColor: Int) {
        val drawable: GradientDrawable = item.background as GradientDrawable
        if (isStroke) {
            drawable.setStroke(mDotStrokeWidth,dotColor)
        } else {
            drawable.setColor(dotColor)
        }

        drawable.cornerRadius = mDotCornerRadius.toFloat()
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun buildDot(isStroke: Boolean, dotColor: Int) : View {
        DebugLog.d(TAG, "buildDot , $isStroke , $dotColor")
        // Passing this as root with attachToRoot false gives the inflated root FrameLayout layout
        // params without adding it yet.
        val v: View = LayoutInflater.from(context).inflate(R.layout.weather_quick_card_indicator_dot_layout,this,false)
        val childView = v.findViewById<View>(R.id.weather_quick_card_indicator_dot)
        childView.background = context.resources.getDrawable(if (isStroke) R.drawable.weather_quick_card_indicator_dot_stroke else R.drawable.weather_quick_card_indicator_dot,null)
        // LayoutParams here is FrameLayout.LayoutParams, so the dot view's parent in the inflated
        // layout must hand out that type, or this cast throws.
        val lp = childView.layoutParams as LayoutParams
        lp.width = mDotSize
        lp.height = mDotSize
        childView.layoutParams = lp
        (childView.layoutParams as? LayoutParams)?.setMargins(0, mDotSpacing, 0, mDotSpacing)
        setupDotView(isStroke, childView, dotColor)
        return v
    }
    //remove dot
    private fun removeIndicatorDots(removeNum: Int) {
        // Always takes the last dot, from both the layout and the list. Each side is checked on
        // its own, so an empty side is skipped rather than throwing.
        for (i in 0 until removeNum) {
            if ((mIndicatorDotsParent?.childCount?.minus(1) ?: -1) > -1) {
                mIndicatorDotsParent?.removeViewAt(mIndicatorDotsParent!!.childCount - 1)
            }
            if ((mIndicatorViews?.size?.minus(1) ?: -1) > -1) {
                mIndicatorViews?.removeAt(mIndicatorViews!!.size - 1)
            }
        }
    }

    /**
     * Every new dot uses the current stroke flag and colour. After the loop, all dots, including
     * old ones, are reset to the static state.
     */
    private fun  addIndicatorDots(addNum: Int) {
        DebugLog.d(TAG, "addIndicatorDots , $addNum")
        for (i in 0 until addNum) {
            val dotView = buildDot(mIsStrokeStyle, mDotColor)
            mIndicatorViews?.add(dotView)
            mIndicatorDotsParent?.addView(dotView)
        }
        mIndicatorViews?.let { initDotsState(it) }
    }

    /**
     * Does nothing when there are no dots; otherwise each dot gets its state from its index and
     * the total.
     */
    private fun initDotsState(indicatorViews: MutableList<View>) {
        val dotsTotal : Int = indicatorViews.size
        if(dotsTotal == 0) {
            DebugLog.d(TAG, "dotsTotal is 0")
            return
        }
        for (count in 0 until indicatorViews.size) {
            val dotView: View = indicatorViews[count]
            initDotState(dotView,count,dotsTotal)
        }
    }
    //This is the init state
    private fun initDotState(dotView : View,  position: Int, dotsTotal: Int) {
        // Each dot starts VISIBLE, and the branches below hide those outside the window again.
        dotView.visibility = View.VISIBLE
        // When every dot fits, all show at medium and only the current one is emphasised. The
        // column offset is reset to zero.
        if(dotsTotal <= mVisibleDotNum) {
            scaleView(dotView, VIEW_SCALE_MEDIUM)
            dotView.alpha = VIEW_ALPHA_MEDIUM
            mIndicatorDotsParent?.translationY = FLOAT_ZERO

            if(position == mCurrentPosition) {
                scaleView(dotView, VIEW_SCALE_MAX)
                dotView.alpha = VIEW_ALPHA_MAX
            }

            return
        }
        // Top window. With 5 visible and 10 dots, this covers current 0 to 2: dots 0 to 3 medium,
        // dot 4 a visible edge hint, dots 5 to 9 hidden, and no shift.
        if(mCurrentPosition < mVisibleDotNum  - 2) {
            if(position > mVisibleDotNum - 1 - 1) {
                scaleView(dotView, VIEW_SCALE_MIN)
            } else {
                scaleView(dotView, VIEW_SCALE_MEDIUM)
            }
            if (position > mVisibleDotNum - 1) {
                dotView.alpha = FLOAT_ZERO
                dotView.visibility = View.INVISIBLE
            } else {
                dotView.alpha = VIEW_ALPHA_MEDIUM
            }
            mIndicatorDotsParent?.translationY = FLOAT_ZERO

        } else if (mCurrentPosition > dotsTotal - (mVisibleDotNum - 1) ) {
            // Bottom window. With 5 visible and 10 dots, this covers current 7 to 9: dot 5 a
            // visible edge hint, dots 6 to 9 medium, dots 0 to 4 hidden.
            if(position < dotsTotal - (mVisibleDotNum - 1) ) {
                scaleView(dotView, VIEW_SCALE_MIN)
            } else {
                scaleView(dotView, VIEW_SCALE_MEDIUM)
            }
            if(position < dotsTotal - mVisibleDotNum) {
                dotView.alpha = FLOAT_ZERO
                dotView.visibility = View.INVISIBLE
            } else {
                dotView.alpha = VIEW_ALPHA_MEDIUM
            }
            // Shifts the column up by the hidden count; 10 - 5 = 5 steps, so dot 5 sits at the
            // top.
            mIndicatorDotsParent?.translationY = (-mDotStepDistance * (dotsTotal - mVisibleDotNum)).toFloat()
        } else {
            // Middle window. With 5 visible and current 4: dot 3 a small hint, dots 5 and 6
            // medium, dot 7 a small hint, and every other dot goes down the last branch.
            if(position == mCurrentPosition - 1) {
                scaleView(dotView, VIEW_SCALE_MIN)
                dotView.alpha = VIEW_ALPHA_MEDIUM
            } else if (position > mCurrentPosition && position < mCurrentPosition + mVisibleDotNum - 2) {
                scaleView(dotView, VIEW_SCALE_MEDIUM)
                dotView.alpha = VIEW_ALPHA_MEDIUM
            } else if(position == mCurrentPosition + mVisibleDotNum - 2) {
                scaleView(dotView, VIEW_SCALE_MIN)
                dotView.alpha = VIEW_ALPHA_MEDIUM
            } else {
                scaleView(dotView, VIEW_SCALE_MIN)
                dotView.alpha = FLOAT_ZERO
                dotView.visibility = View.INVISIBLE
            }

            // Shifts so dot mCurrentPosition - 1 sits at the top. For current 4 with a step of 16,
            // that is -48.
            mIndicatorDotsParent?.translationY = (-mDotStepDistance * (mCurrentPosition-1)).toFloat()
        }
        // Reached in the top, bottom and middle cases, and raises the current dot's scale and
        // alpha to full.
        if(position == mCurrentPosition) {
            scaleView(dotView, VIEW_SCALE_MAX)
            dotView.alpha = VIEW_ALPHA_MAX
        }
    }

    /**
     * Rejects fewer than 3 dots. With 3, the middle window is one small dot, the current dot and
     * one small dot. The new value only shows on the next call that re-runs dot states.
     */
    fun setVisibleDotValue(visibleDotNum : Int) {
        if(visibleDotNum < DOT_MIN_VISIBLE) {
            throw IllegalArgumentException("mVisibleDotNum can't less than three")
        } else {
            mVisibleDotNum = visibleDotNum
        }
    }

    /**
     * With no dots it returns and leaves the last height in place.
     */
    private fun verifyLayoutHeight() {
        if(mDotsCount < 1) {
            return
        }
        if(mIndicatorDotsParent != null) {
            // Worked example: a step of 16 and 10 dots give a column height of 160.
            mHeight = mDotStepDistance * mDotsCount
            val layoutParams = mIndicatorDotsParent!!.layoutParams
            layoutParams.height = mHeight
            mIndicatorDotsParent!!.layoutParams = layoutParams
            requestLayout()
        }
}

    /**
     * Restarts the last built set from its beginning after cancelling any run in progress.
     */
    private fun startIndicatorAnimator() {
        if(mAnimatorSet == null) {
            return
        }

        stopIndicatorAnimator()
        mAnimatorSet?.start()
    }

    /**
     * Cancelling an Animator also calls its onAnimationEnd listeners. This commits the pending
     * mCurrentPosition and snaps the column and dots to their end values.
     */
    private fun stopIndicatorAnimator() {
        if(mAnimatorSet != null && mAnimatorSet!!.isRunning) {
            DebugLog.d(TAG, "stopAnimatorSet mCurrentPosition =$mCurrentPosition" )
            mAnimatorSet?.cancel()
        }
    }


    /**
     * Rebuilds every dot from scratch. The old count must be removed before mDotsCount is
     * overwritten, because removeIndicatorDots is told how many to take off.
     */
    fun setDotsCount(dotsCount : Int) {
        stopIndicatorAnimator()
        removeIndicatorDots(mDotsCount)
        mDotsCount = dotsCount
        // Clamps a position that falls off the new end: current 7 with 5 dots becomes 4, and any
        // position with 0 dots becomes 0.
        if (mCurrentPosition >= dotsCount) {
            mCurrentPosition = maxOf(dotsCount - 1, 0)
            mLastPosition = mCurrentPosition
        }
        verifyLayoutHeight()
        // Adding the dots also re-runs initDotsState, so the clamped position is laid out here.
        addIndicatorDots(dotsCount)
        DebugLog.d(TAG,"setDotsCount =：$dotsCount,mHeight = :$mHeight")

    }

    /**
     * Jumps without animation: both positions become the target and all dot states are recomputed.
     */
    fun setCurrentPosition(currentPosition : Int) {
        // This must come before the assignment, because the cancelled set's end listener writes
        // mCurrentPosition.
        stopIndicatorAnimator()
        mLastPosition = currentPosition
        mCurrentPosition = currentPosition
        mIndicatorViews?.let { initDotsState(it) }
    }

    /**
     * Moves one dot up or down with animation. The target is stored in mLastPosition, and
     * mCurrentPosition follows when the set ends.
     */
    fun onSwitchIndicator(isUp : Boolean) {
        if(mDotsCount < 1) {
            DebugLog.e(TAG, "mDotsCount is < 1, error!")
            return
        }
        stopIndicatorAnimator()
        if(isUp) {
            // Clamps at the ends. From 0 going up, the target stays 0, and from the last dot going
            // down, it stays last.
            mLastPosition = if(mCurrentPosition > 0) mCurrentPosition -1 else 0
        } else {
            mLastPosition = if(mCurrentPosition < mDotsCount -1) mCurrentPosition+1 else mDotsCount -1
        }

        // A target equal to the current dot means the first or last dot was reached, so nothing is
        // built.
        if(mLastPosition == mCurrentPosition) {
            DebugLog.d("VerticalPageIndicator", "switch fail, mCurrentPosition start or end")
            return
        } else {
            setIndicatorAnimators(mLastPosition)
            mAnimatorSet?.start()
        }
    }


    /**
     * Builds mAnimatorSet for a one-step move to currentPosition, which here means the target, not
     * mCurrentPosition. If the arriving dot's scale is neither 0.5 nor 0.8, nothing is built and
     * the position never changes.
     */
    private fun setIndicatorAnimators(currentPosition: Int) {
        val direction : Int = currentPosition - mCurrentPosition
        DebugLog.d(TAG, "setIndicatorAnimators , $direction")
        // Cleared first so that a move which builds nothing leaves no old set for the caller to
        // start.
        mAnimatorSet = null
        // Only moves of exactly one dot are handled; any other gap builds nothing.
        if(Math.abs(direction) != 1) {
            return
        } else {
            val animationList = ArrayList<Animator>()
            val dotAnimList = ArrayList<DotAnimatorValueWrapper>()
            when(direction) {
                1 -> { //change some state going down
                    // Moving down. arriveDot is the target and currentDot the dot being left.
                    val arriveDot = mIndicatorDotsParent?.getChildAt(currentPosition)
                    val currentDot = mIndicatorDotsParent?.getChildAt(mCurrentPosition)
                    val arriveDotScaleX = arriveDot?.scaleX ?: FLOAT_ZERO
                    // Exact float match works because scales are only ever set to these constants
                    // by scaleView and by the wrapper's end step. A missing dot reads as 0 and
                    // matches neither.
                    when(arriveDotScaleX) {
                        VIEW_SCALE_MIN -> {
                            // The target is an edge hint, so the column slides up by one step and
                            // the window moves down a dot.
                            animationList.add(getIndicatorsMoveAnimator(false))
                            if(arriveDot != null) {
                                dotAnimList.add(DotAnimatorValueWrapper(arriveDot, VIEW_SCALE_MIN, VIEW_SCALE_MAX))
                                dotAnimList.add(DotAnimatorValueWrapper(arriveDot, VIEW_ALPHA_MEDIUM,VIEW_ALPHA_MAX, true))
                            }
                            startCurrentDotAnim(currentDot, dotAnimList)
                            // With 5 visible and target 4, these are dots 0 and 1, the two top
                            // dots of the window being left.
                            val minVisibleDot = mIndicatorDotsParent?.getChildAt(currentPosition -(mVisibleDotNum-1))
                            val minHorizaDot = mIndicatorDotsParent?.getChildAt(currentPosition -(mVisibleDotNum-2) )
                            when {
                                // Worked example: with target 5, dot 1 fades out, keeping its
                                // small scale, and dot 2 shrinks to become the new top hint.
                                currentPosition -(mVisibleDotNum-1) > 0 -> {
                                    if(minVisibleDot != null) {
                                        dotAnimList.add(DotAnimatorValueWrapper(minVisibleDot, VIEW_ALPHA_MEDIUM,FLOAT_ZERO, true))
                                    }
                                    if(minHorizaDot != null) {
                                        dotAnimList.add(DotAnimatorValueWrapper(minHorizaDot,VIEW_SCALE_MEDIUM, VIEW_SCALE_MIN))
                                    }
                                }
                                // With target 4 the top dot is dot 0, shown full size, so it both
                                // fades out and shrinks, and dot 1 shrinks into the top hint.
                                currentPosition -(mVisibleDotNum-1) == 0 ->{
                                    if(minVisibleDot != null) {
                                        dotAnimList.add(DotAnimatorValueWrapper(minVisibleDot, VIEW_ALPHA_MEDIUM,FLOAT_ZERO, true))
                                        dotAnimList.add(DotAnimatorValueWrapper(minVisibleDot,VIEW_SCALE_MEDIUM, VIEW_SCALE_MIN))
                                    }
                                    if(minHorizaDot != null) {
                                        dotAnimList.add(DotAnimatorValueWrapper(minHorizaDot,VIEW_SCALE_MEDIUM, VIEW_SCALE_MIN))
                                    }

                                }
                                else -> {}
                            }
                            // The dot below the target becomes the new bottom hint.
                            val nextShowDot =  mIndicatorDotsParent?.getChildAt(currentPosition+1)
                            when {
                                // With 10 dots and target 8, dot 9 is the last dot; it fades in
                                // and also grows to medium instead of staying a hint.
                                currentPosition+2 == mDotsCount -> {
                                    if(nextShowDot != null) {
                                        dotAnimList.add(DotAnimatorValueWrapper(nextShowDot, FLOAT_ZERO,VIEW_ALPHA_MEDIUM, true))
                                        dotAnimList.add(DotAnimatorValueWrapper(nextShowDot,VIEW_SCALE_MIN, VIEW_SCALE_MEDIUM))
                                    }
                                }
                                // Further up the column, the next dot only fades in and keeps the
                                // hint scale it already has.
                                currentPosition + 2 < mDotsCount -> {
                                    if(nextShowDot != null) {
                                        dotAnimList.add(
                                            DotAnimatorValueWrapper(
                                                nextShowDot,
                                                FLOAT_ZERO,
                                                VIEW_ALPHA_MEDIUM,
                                                true
                                            )
                                        )//show next dot
                                    }
                                }
                                else -> {}
                            }

                        }
                        // The target is already inside the window, so only the highlight moves and
                        // the column stays still.
                        VIEW_SCALE_MEDIUM -> {
                            startArriveDotAnim(arriveDot,dotAnimList)
                            startCurrentDotAnim(currentDot,dotAnimList)
                        }
                        else -> {}
                    }
                }
                -1 -> { //change some state going up
                    // Moving up; this mirrors the downward case.
                    val arriveDot = mIndicatorDotsParent?.getChildAt(currentPosition)
                    val currentDot = mIndicatorDotsParent?.getChildAt(mCurrentPosition)
                    val arriveDotScaleX = arriveDot?.scaleX ?: FLOAT_ZERO
                    when(arriveDotScaleX) {
                        VIEW_SCALE_MIN -> {
                            // The column slides down one step, so the window moves up a dot.
                            animationList.add(getIndicatorsMoveAnimator(true))
                            if(arriveDot != null) {
                                dotAnimList.add(DotAnimatorValueWrapper(arriveDot, VIEW_SCALE_MIN, VIEW_SCALE_MAX))
                                dotAnimList.add(DotAnimatorValueWrapper(arriveDot, VIEW_ALPHA_MEDIUM,VIEW_ALPHA_MAX, true))
                            }
                            startCurrentDotAnim(currentDot, dotAnimList)
                            //show the previous dot
                            val lastDot = mIndicatorDotsParent?.getChildAt(currentPosition -1)
                            // With target 3, dot 2 fades in as the new top hint. When the new top
                            // is dot 0, it also grows to medium, since the first dot shows full
                            // size.
                            if(currentPosition - 1 > 0) {
                                if(lastDot != null) {
                                    dotAnimList.add(
                                        DotAnimatorValueWrapper(
                                            lastDot,
                                            FLOAT_ZERO,
                                            VIEW_ALPHA_MEDIUM,
                                            true
                                        )
                                    )
                                }
                            } else if(currentPosition - 1 == 0) {
                                if(lastDot != null) {
                                    dotAnimList.add(
                                        DotAnimatorValueWrapper(
                                            lastDot,
                                            FLOAT_ZERO,
                                            VIEW_ALPHA_MEDIUM,
                                            true
                                        )
                                    )
                                    dotAnimList.add(
                                        DotAnimatorValueWrapper(
                                            lastDot,
                                            VIEW_SCALE_MIN,
                                            VIEW_SCALE_MEDIUM
                                        )
                                    )
                                }
                            }
                            // With 5 visible and target 3, these are dots 6 and 7, at the bottom
                            // of the window being left.
                            val minVisibleDot = mIndicatorDotsParent?.getChildAt(currentPosition + mVisibleDotNum - 2)
                            val minHorizaDot = mIndicatorDotsParent?.getChildAt(currentPosition + mVisibleDotNum -1)

                            // temp1 is the index of the bottom dot that leaves the window, and
                            // temp2 is the last index.
                            val temp1 = currentPosition + mVisibleDotNum - 1
                            val temp2 = mDotsCount -1
                            when {
                                // With 10 dots and target 5, dot 9 is last and shown full size, so
                                // it fades and shrinks; dot 8 shrinks into the new bottom hint.
                                temp1 == temp2 -> {
                                    if(minHorizaDot != null) {
                                        dotAnimList.add(DotAnimatorValueWrapper(minHorizaDot, VIEW_ALPHA_MEDIUM,FLOAT_ZERO, true))
                                        dotAnimList.add(DotAnimatorValueWrapper(minHorizaDot,VIEW_SCALE_MEDIUM, VIEW_SCALE_MIN))
                                    }
                                    if(minVisibleDot != null) {
                                        dotAnimList.add(DotAnimatorValueWrapper(minVisibleDot,VIEW_SCALE_MEDIUM, VIEW_SCALE_MIN))
                                    }
                                }
                                // Otherwise the dot at target + N - 2 shrinks into the bottom hint
                                // and the one below it fades out.
                                temp1 < temp2 -> {
                                    if(minVisibleDot != null) {
                                        dotAnimList.add(DotAnimatorValueWrapper(minVisibleDot,VIEW_SCALE_MEDIUM, VIEW_SCALE_MIN))
                                    }
                                    if(minHorizaDot != null) {
                                        dotAnimList.add(DotAnimatorValueWrapper(minHorizaDot, VIEW_ALPHA_MEDIUM,FLOAT_ZERO, true))
                                    }

                                }
                                else -> {}
                            }

                        }
                        VIEW_SCALE_MEDIUM -> {
                            startArriveDotAnim(arriveDot,dotAnimList)
                            startCurrentDotAnim(currentDot,dotAnimList)
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
            // All dot tweens share one animator, which becomes one member of the set.
            if(dotAnimList.size > 0) {
                animationList.add(getDotScaleAlphaAnimator(dotAnimList))
            }
            if(animationList.size > 0) {
                // The set's duration is applied to each child animator as well.
                mAnimatorSet = AnimatorSet()
                mAnimatorSet!!.duration = DURATION_TOGGLE_ANIMATION
                mAnimatorSet!!.playTogether(animationList)
                mAnimatorSet!!.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        DebugLog.d(TAG, "mAnimatorSet onAnimationEnd position =$currentPosition" )

                        // Runs on a normal end and on cancel, because cancel also ends the set.
                        mCurrentPosition = currentPosition
                    }
                })
            }
        }

    }

    //show arriveDot
    private fun startArriveDotAnim(arriveDot: View?, dotAnimList: ArrayList<DotAnimatorValueWrapper>) {
        // Takes the target from ordinary size and alpha up to the current dot's size and alpha; a
        // null dot adds nothing.
        if(arriveDot != null) {
            dotAnimList.add(DotAnimatorValueWrapper(arriveDot,VIEW_SCALE_MEDIUM, VIEW_SCALE_MAX))
            dotAnimList.add(DotAnimatorValueWrapper(arriveDot, VIEW_ALPHA_MEDIUM,VIEW_ALPHA_MAX, true))
        }
    }

    // scale down and fade the current dot
    private fun startCurrentDotAnim(currentDot: View?, dotAnimList: ArrayList<DotAnimatorValueWrapper>) {
        // Takes the dot being left back to ordinary size and alpha.
        if(currentDot != null) {
            dotAnimList.add(DotAnimatorValueWrapper(currentDot,VIEW_SCALE_MAX, VIEW_SCALE_MEDIUM))
            // This literal equals VIEW_ALPHA_MAX.
            dotAnimList.add(DotAnimatorValueWrapper(currentDot, 0.85f,VIEW_ALPHA_MEDIUM, true))
        }
    }

    /**
     * Slides the column by exactly one mDotStepDistance. Up adds to translationY and down
     * subtracts from it.
     */
    private fun getIndicatorsMoveAnimator(upMove: Boolean) : ValueAnimator {
        val translationAnimator = ValueAnimator.ofFloat(FLOAT_ZERO, FLOAT_ONE)
        // The start offset is read once, when the animator is built, so it must be built right
        // before it starts.
        val translationY = mIndicatorDotsParent?.translationY ?: FLOAT_ZERO
        DebugLog.d(TAG, "getIndicatorsMoveAnimator , mIndicatorDotsParent?.translationY = ${mIndicatorDotsParent?.translationY.toString()}")
        with(translationAnimator) {
            duration = DURATION_TOGGLE_ANIMATION
            interpolator  = EaseInterpolator()
            addUpdateListener {
                val animatedFraction = it.animatedFraction
                if(mIndicatorDotsParent != null) {
                    var animatorY: Float = if(upMove) {
                        // Worked example: from -48 with a step of 16 moving up, halfway through
                        // the fraction gives -40.
                        translationY + (1 * animatedFraction * mDotStepDistance) //up
                    } else {
                        translationY - (1 * animatedFraction * mDotStepDistance) //down
                    }
                    mIndicatorDotsParent?.translationY = animatorY

                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The end value is set exactly, without the fraction, so the column lands on a
                    // whole step; this also happens when the set is cancelled.
                    val temp : Float = if(upMove) {
                        translationY + (1 * mDotStepDistance)
                    } else {
                        translationY - (1  * mDotStepDistance)
                    }
                    mIndicatorDotsParent?.translationY = temp
                    DebugLog.d(TAG, "getIndicatorsMoveAnimator onAnimationEnd  Y = $translationY "+ "mIndicatorDotsParent?.translationY  = ${mIndicatorDotsParent?.translationY.toString()}")

                }
            })
        }

        return translationAnimator
    }



    /**
     * One 0 to 1 driver applies the same eased fraction to every collected dot tween, so all dots
     * change in step.
     */
    private fun getDotScaleAlphaAnimator(dotAnimationValues: ArrayList<DotAnimatorValueWrapper>): ValueAnimator {
        val scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        with(scaleAnimator){
            duration = DURATION_TOGGLE_ANIMATION
            interpolator = EaseInterpolator()
            addUpdateListener {
                val animatedFraction = it.animatedFraction
                // Each wrapper changes either alpha or scale, so one view can appear twice, once
                // for each.
                for(dotAnim in dotAnimationValues) {
                    dotAnim.onAnimationChange(animatedFraction)
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Writes exact end values, so any dot left at 0.5 or 0.8 matches the scale
                    // tests in setIndicatorAnimators on the next switch.
                    for(dotAnim in dotAnimationValues) {
                        dotAnim.onAnimationEnd()
                    }
                }
            })
        }

        return scaleAnimator
    }

    private fun scaleView(view: View, scale: Float) {
        view.scaleY = scale
        view.scaleX = scale
    }

    /**
     * One linear tween of a single view property: alpha when alphaChange is true, otherwise scaleX
     * and scaleY together.
     */
    class DotAnimatorValueWrapper (view : View, startValue : Float, endFloat : Float, alphaChange : Boolean = false) {
        val mView : View = view
        val mStartValue : Float = startValue
        val mEndValue : Float = endFloat
        val mAlphaChange : Boolean = alphaChange
        fun onAnimationChange(fraction: Float) {
            if(mAlphaChange) {
                viewAlphaChange(fraction)
            } else {
                viewScaleChange(fraction)
            }

        }

        fun onAnimationEnd() {
            if(mAlphaChange) {
                mView.alpha = mEndValue
                // Visibility changes only here at the end: an alpha ending at 0 hides the dot, and
                // any other end shows it.
                if (mEndValue  == FLOAT_ZERO) {
                    mView.visibility = View.INVISIBLE
                } else {
                    mView.visibility = View.VISIBLE
                }
            } else {
                mView.scaleX = mEndValue
                mView.scaleY = mEndValue
            }
        }

        private fun viewAlphaChange(fraction : Float) {
                // Worked example: from 0.3 to 0.85 at fraction 0.5 gives 0.575.
                mView.alpha = mStartValue + (mEndValue - mStartValue) * fraction
        }
        private fun viewScaleChange(fraction : Float) {
            mView.scaleX = mStartValue + ( mEndValue - mStartValue) * fraction
            mView.scaleY = mStartValue + ( mEndValue - mStartValue) * fraction
        }
    }



    /**
     * Stored only; setupDotView applies it to dots built afterwards.
     */
    fun setDotCornerRadius(radius: Int) {
        mDotCornerRadius = radius
    }

    /**
     * Only dots built afterwards use the new size. mDotStepDistance is recomputed from the new
     * size.
     */
    fun setDotSize(size: Int) {
        mDotSize = size
        // Worked example: a size of 8 and a spacing of 4 give a step of 16, and a size of 12 makes
        // it 20.
        mDotStepDistance = mDotSize + mDotSpacing * 2
    }

    /**
     * mDotStepDistance is recomputed here, so the height and slides use the new step.
     */
    fun setDotSpacing(spacing: Int) {
        mDotSpacing = spacing
        // Worked example: a size of 8 with spacing raised from 4 to 6 moves the step from 16 to
        // 20. Existing dots keep their old margins until they are rebuilt.
        mDotStepDistance = mDotSize + mDotSpacing * 2
    }

    /**
     * Stored only; it reaches stroke-style dots through setupDotView when they are built.
     */
    fun setDotStrokeWidth(strokeWidth: Int) {
        mDotStrokeWidth = strokeWidth
    }


}
