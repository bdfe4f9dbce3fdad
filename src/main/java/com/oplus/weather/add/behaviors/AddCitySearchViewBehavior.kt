/*
 * Drives a collapsing header above a COUIRecyclerView. As the list scrolls, the window Y of its
 * first visible item becomes progress fractions that shrink and fade the search view, narrow its
 * side padding, tint its night-mode background and pull the large title up. The first vertical
 * nested scroll that starts while mListFirstChildInitY is not positive caches the app bar's views,
 * derives every Y threshold from that start position and hooks the list's scroll listeners.
 * Nothing is animated before that setup. Afterwards each list scroll change calls onListScroll,
 * and when scrolling settles a rebound spring scrolls the list so a half-collapsed header snaps
 * open or shut.
 */
package com.oplus.weather.add.behaviors

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView

import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.searchview.COUISearchViewAnimate
import com.garberex.appcompat.toolbar.COUIToolbar
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem
import com.google.android.material.appbar.AppBarLayout
import com.oplus.weather.R
import com.oplus.weather.add.base.ThemeBundleUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ThreadUtils

import kotlin.math.abs

/**
 * Attached to an AppBarLayout through CoordinatorLayout; the constructor reads the size values
 * that do not depend on views via init before any view is known.
 */
@SuppressLint("LintError")
class AddCitySearchViewBehavior constructor(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<AppBarLayout>(context, attrs) {

    companion object {
        private const val TAG = "HeadScaleWithSearchBhv"
        /**
         * Background alpha values on the 0..255 scale, blended from the first to the second as the
         * search view collapses.
         */
        private const val SEARCH_VIEW_BG_INIT_ALPHA = 38
        private const val SEARCH_VIEW_BG_CHANGE_ALPHA = 51
        private const val SEARCH_TEXT_ICON_ALPHA = 0.3f
        /**
         * Collapsed search height in dp; init multiplies it by display density, so at density 3
         * the search view shrinks to 3 px.
         */
        private const val SEARCH_VIEW_MIN_HEIGHT = 1
    }

    private lateinit var mResources : Resources

    /**
     * Scratch value reused by onListScroll: it first holds the search-height offset, then the
     * title-margin offset, which the padding and toolbar-title steps also read.
     */
    private var mCurrentOffset = 0
    private var mSearchPaddingChangeOffset = 0
    private var mTitleMarginChangeOffset = 0

    /**
     * Progress fractions run from 0 with the header at rest to 1 fully collapsed, recomputed on
     * each list scroll.
     */
    private var titleMarginRange = 0f
    var isDragging = false
    /**
     * Set true on ACTION_DOWN and cleared once the finger moves at least touchSlop vertically, so
     * it stays true only while the touch has not become a drag.
     */
    var interceptPanelDrag = false
    private var eventStartY = 0
    private var mSearchPaddingRLStartChangeY = 0
    private var mSearchPaddingRLEndChangeY = 0
    private var mSearchAlphaChangeOffset = 0
    private var mSearchAlphaChangeEndY = 0

    private var mSearchHeightChangeEndY = 0
    private var mSearchHeightChangeOffset = 0


    private var mToolbarTitleAlphaChangeInitY = 0
    private var mToolbarTitleAlphaChangeOffset = 0
    private var mTitleMarginChangeInitY = 0
    private var mTitleMarginChangeEndY = 0
    private var mSearchChangeOffset = 0
    private var mTransparentColor = 0
    private var mSearchHintTextColor = 0
    private var mStandardScroll = 0//折叠值
    private var mTextViewPaddingTop = 0 //大标题Padding
    /**
     * The spring listener also keeps here the last spring value it has already applied as a
     * scroll.
     */
    private var mTempLocationY = 0 //记录松手时,列表top
    var mScrollView: COUIRecyclerView? = null
    private var mAppBarLayout: AppBarLayout? = null
    private var mToolbar: COUIToolbar? = null
    private var mTextView: TextView? = null
    private var toolBarTitleRange = 0f
    private var mContext: Context? = null
    private var mSearchView: COUISearchViewAnimate? = null
    private var mSearchViewLayoutParams: LinearLayout.LayoutParams? = null
    private var mSearchViewBackGround: Drawable? = null
    private var mLargeTitleParams: ViewGroup.LayoutParams? = null
    private var mSearchViewIcon: ImageView? = null
    private var mChild:View? = null
    /**
     * Reused window-position buffer for the idle snap check; index 1 holds the Y.
     */
    private val mLocation = IntArray(2)
    private var mSearchViewMinHeight = 0
    private var mSearchViewInitHeight = 0
    private var searchHeightRange = 0f
    private var searchPaddingRange = 0f
    /**
     * Window Y of the first list item with the header fully expanded; while it stays at 0 or
     * below, onStartNestedScroll still runs its one-time setup.
     */
    private var mListFirstChildInitY = 0
    private var mSearchViewInitPaddingRL = 0
    private var mListFirstChildEndY = 0
    private var searchAlphaRange = 0f
    /**
     * Spring values are pixel distances to scroll, not positions; ReboundListener turns them into
     * scrollBy calls.
     */
    private val mSpringSystem:SpringSystem by lazy {
        SpringSystem.create()
    }
    private val mSpring: Spring by lazy {
        mSpringSystem.createSpring()
    }
    private var mHintInitHeight = 2
    private var mFlagListScroll = true
    /**
     * Stays -1 until the first ACTION_DOWN reads the platform slop.
     */
    private var touchSlop = -1
    private var mReboundListener:ReboundListener? = null

    init {
        init(context)
    }

    /**
     * Each update scrolls the list by the change since the last applied value, so the total
     * scrolled equals the spring's end value. Example: from 0 toward -50, updates at -20 then -50
     * scroll by -20 and then -30. Once the last applied whole value equals the end value, the
     * spring is forced to rest.
     */
    inner class ReboundListener : SimpleSpringListener() {
        override fun onSpringUpdate(spring: Spring) {
            if (mTempLocationY != mSpring.endValue.toInt()) {
                mScrollView?.scrollBy(0, (spring.currentValue - mTempLocationY).toInt())
            } else {
                mSpring.setAtRest()
            }
            mTempLocationY = spring.currentValue.toInt()
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        // Touch handling only updates flags here; every path returns the base behavior's intercept
        // decision.
        if (!ThreadUtils.isMainThread()) {
            DebugLog.e(TAG, "onInterceptTouchEvent is not in main thread now")
            return super.onInterceptTouchEvent(parent, child, ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptPanelDrag = true
                eventStartY = ev.y.toInt()
                // Read lazily because the slop comes from the parent's context.
                if (touchSlop <= 0) {
                    touchSlop = ViewConfiguration.get(parent.context).scaledTouchSlop
                }
                DebugLog.d(TAG, "onInterceptTouchEvent ACTION_DOWN start y : $eventStartY touchSlop: $touchSlop")
            }
            MotionEvent.ACTION_MOVE -> {
                // Holds the vertical distance moved since ACTION_DOWN.
                val fingerReleased = abs(ev.y.toInt() - eventStartY)
                if (fingerReleased >= touchSlop) {
                    interceptPanelDrag = false
                }
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    /**
     * Serves only as a setup hook: it returns false, so the behavior never takes part in the
     * nested scroll itself.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        if ((nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            // Setup needs the space above the scrolling child to fit within the app bar and
            // mListFirstChildInitY still unset; the block makes that value positive, so it runs
            // once.
            if (coordinatorLayout.height - directTargetChild.height <= child.height
                    && mListFirstChildInitY <= 0) {
                mContext = coordinatorLayout.context
                mAppBarLayout = child
                mToolbar = child.findViewById(R.id.toolbar)
                mSearchView = mAppBarLayout?.findViewById(R.id.searchView)
                // Initial padding and height are cached so collapse progress can scale from them
                // and resetSearchHeight can restore them.
                mSearchViewInitPaddingRL = mSearchView?.paddingStart!!
                mSearchViewLayoutParams = mSearchView?.layoutParams as LinearLayout.LayoutParams
                mSearchViewInitHeight = mSearchView?.height!!
                mSearchViewBackGround = mSearchView?.background
                mSearchViewIcon = mSearchView?.findViewById(R.id.animated_search_icon)

                mScrollView = target as COUIRecyclerView
                //滑动距离
                mListFirstChildInitY = mAppBarLayout!!.measuredHeight + mResources.getDimensionPixelOffset(R.dimen.dimen_70)
                mListFirstChildEndY = mListFirstChildInitY - mStandardScroll
                //不变色范围
                mSearchPaddingRLStartChangeY = mListFirstChildInitY - (mStandardScroll / 2)
                mSearchPaddingRLEndChangeY = mListFirstChildInitY - (mResources.getDimensionPixelOffset(R.dimen.search_width_range_min_count_height))
                mSearchPaddingChangeOffset = mSearchPaddingRLStartChangeY - mSearchPaddingRLEndChangeY
                mTitleMarginChangeInitY = mListFirstChildInitY - (mStandardScroll / 2)
                mTitleMarginChangeEndY = mListFirstChildInitY - (mResources.getDimensionPixelOffset(R.dimen.with_search_title_margin_range_min_height))
                mSearchAlphaChangeEndY = mListFirstChildInitY - mSearchAlphaChangeOffset
                mTitleMarginChangeOffset = mTitleMarginChangeInitY - mTitleMarginChangeEndY
                mToolbarTitleAlphaChangeInitY = mListFirstChildEndY + mResources.getDimensionPixelOffset(R.dimen.toolbar_title_alpha_range_max_count_height)
                mToolbarTitleAlphaChangeOffset = mSearchPaddingRLEndChangeY - mTitleMarginChangeEndY
                // With mSearchHeightChangeOffset 100 and the numbers above, the search view
                // reaches minimum height at 400, so mSearchChangeOffset is 100.
                mSearchHeightChangeEndY = mListFirstChildEndY + mSearchHeightChangeOffset
                mSearchChangeOffset = mListFirstChildInitY - mSearchHeightChangeEndY

                mTextView = mAppBarLayout?.findViewById(R.id.toolbar_title)
                mTextViewPaddingTop = mTextView?.paddingTop!!
                mLargeTitleParams = mTextView?.layoutParams
                // The spring only moves the list once this listener is attached.
                mSpring.addListener(mReboundListener)

                mScrollView?.setOnScrollChangeListener { _, _, _, _, _ ->
                    if (mFlagListScroll) {
                        onListScroll()
                    }
                }

                mScrollView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (!ThreadUtils.isMainThread()) {
                            DebugLog.e(TAG, "onScrollStateChanged is not in main thread now")
                            return
                        }
                        // When the list stops, the second child of the first row decides the snap.
                        // In the upper half of the collapse range the spring scrolls back to
                        // expanded: at 450 with init 500 the end value is -50, so the list scrolls
                        // down 50. Lower but still above the title end, it scrolls forward to that
                        // end: at 350 with end 320 it scrolls up 30. Any other position is left
                        // alone.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val child1 = mScrollView?.getChildAt(0)
                            val viewGroup = child1 as? ViewGroup
                            val thirdView = viewGroup?.getChildAt(1)
                            if (thirdView != null && mFlagListScroll) {
                                viewGroup.getChildAt(1)?.getLocationInWindow(mLocation)
                                if (mLocation[1] < mListFirstChildInitY) {
                                    if (mLocation[1] > mListFirstChildInitY - (mStandardScroll / 2)) {
                                        // Spring and mTempLocationY both start at 0, so the first
                                        // update scrolls only by the spring's own movement.
                                        mTempLocationY = 0
                                        mSpring.setCurrentValue(0.0)
                                        mSpring.setEndValue(mLocation[1] - mListFirstChildInitY.toDouble())
                                    } else if (mLocation[1] > mTitleMarginChangeEndY) {
                                        mTempLocationY = 0
                                        mSpring.setCurrentValue(0.0)
                                        val tempLocation = IntArray(2)
                                        viewGroup.getChildAt(0)?.getLocationInWindow(tempLocation)
                                        mSpring.setEndValue(mLocation[1] - mTitleMarginChangeEndY.toDouble())
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
        return false
    }

    /**
     * Main thread only. Picks the first visible child inside the list's first row, falling back to
     * the list itself, and maps that child's window Y onto each progress fraction in turn.
     */
    fun onListScroll() {
        if (!ThreadUtils.isMainThread()) {
            DebugLog.e(TAG, "onListScroll is not in main thread now")
            return
        }
        mChild = null
        val child = mScrollView?.getChildAt(0)
        (child as? ViewGroup)?.run {
            if (childCount > 0) {
                for (indexChild in 0 until childCount) {
                    if (getChildAt(indexChild).visibility == View.VISIBLE) {
                        mChild = getChildAt(indexChild)
                        break
                    }
                }
            }
        }
        if (mChild == null) {
            mChild = mScrollView
        }
        val firstLocation = IntArray(2)
        mChild?.getLocationInWindow(firstLocation)
        val firstChildY = firstLocation[1] // 第一个item的Y值
        // Past the height end point the search is fully collapsed; at or below init Y on screen it
        // is untouched. Example: init 500, end 400, item at 450 gives offset 50 and
        // searchHeightRange 0.5.
        if (firstChildY < mSearchHeightChangeEndY) { // 完合可固定位置
            mCurrentOffset = mSearchChangeOffset
        } else {
            mCurrentOffset = if (firstChildY > mListFirstChildInitY) 0 else mListFirstChildInitY - firstChildY
        }
        mCurrentOffset = abs(mCurrentOffset)
        //当前的除以总的范围
        searchHeightRange = if (firstChildY >= mSearchHeightChangeEndY) {
            mCurrentOffset.toFloat() / mSearchChangeOffset
        } else {
            1f
        }

        // The immersive theme only fades the search view, at twice the rate, so alpha reaches 0 at
        // range 0.5; other themes tint the background and shrink the view.
        if (ThemeBundleUtils.immersiveTheme){
            mSearchView?.alpha = (1 - 2 * searchHeightRange)
        }else{
            changeHintTextViewBackground()
            //改变文字等的透明
            changeSearchHeight()
        }

        if (firstChildY >= mSearchAlphaChangeEndY) {
            searchAlphaRange = mCurrentOffset.toFloat() / mSearchAlphaChangeOffset
        } else {
            searchAlphaRange = 1f
        }

        // The offset now switches to the title-margin range, capped at mTitleMarginChangeOffset
        // once the item passes the title end point.
        mCurrentOffset = if (firstChildY < mTitleMarginChangeEndY) {
            mTitleMarginChangeOffset
        } else {
            if (firstChildY > mTitleMarginChangeInitY) 0 else mTitleMarginChangeInitY - firstChildY
        }

        mCurrentOffset = abs(mCurrentOffset)
        // The immersive theme moves the title by scaling its cached top padding toward 0. Other
        // themes use a negative top margin, so a 60 px title at range 0.5 gets -30.
        if (firstChildY >= mTitleMarginChangeEndY) {
            titleMarginRange = mCurrentOffset.toFloat() / mTitleMarginChangeOffset
            if (ThemeBundleUtils.immersiveTheme){
                mTextView?.run {
                    setPadding(paddingLeft, (mTextViewPaddingTop * (1 - titleMarginRange)).toInt(), paddingRight, paddingBottom)
                }
            }else{
                (mLargeTitleParams as LinearLayout.LayoutParams?)?.topMargin =(-(mTextView?.height!!) * titleMarginRange).toInt()
            }
        } else {
            titleMarginRange = 1f
            if (ThemeBundleUtils.immersiveTheme){
                mTextView?.run {
                    setPadding(paddingLeft, 0, paddingRight, paddingBottom)
                }
            }else{
                (mLargeTitleParams as LinearLayout.LayoutParams?)?.topMargin = (-(mTextView?.height!!) * titleMarginRange).toInt()
            }
        }

        // Padding reuses the title-margin offset, capped at mSearchPaddingChangeOffset; e.g.
        // offset 40 of 80 halves the cached side padding, and full range removes it.
        if (firstChildY > mSearchPaddingRLStartChangeY) {
            searchPaddingRange = 0f
            mSearchView?.setPaddingRelative(mSearchViewInitPaddingRL, mSearchView?.paddingTop!!, mSearchViewInitPaddingRL, mSearchView?.paddingBottom!!)
        } else {
            searchPaddingRange = (if (mCurrentOffset > mSearchPaddingChangeOffset) mSearchPaddingChangeOffset else mCurrentOffset).toFloat() / mSearchPaddingChangeOffset
            mSearchView?.setPaddingRelative((mSearchViewInitPaddingRL * (1 - searchPaddingRange)).toInt(), mSearchView?.paddingTop!!,
                (mSearchViewInitPaddingRL * (1 - searchPaddingRange)).toInt(), mSearchView?.paddingBottom!!)

        }

        // Above the alpha start point the toolbar title range is 0; below it, the gap between that
        // point and the list end is taken off the offset before dividing.
        if (firstChildY > mToolbarTitleAlphaChangeInitY) {
            toolBarTitleRange = 0f
        } else {
            mCurrentOffset -= (mToolbarTitleAlphaChangeInitY - mListFirstChildEndY)
            toolBarTitleRange = mCurrentOffset.toFloat() / mToolbarTitleAlphaChangeOffset
        }

    }

    /**
     * Interpolates height between the cached initial height and the minimum; with 100 and 3 px at
     * range 0.5 the height is 51 px, and the icon and input text fade to 0.5.
     */
    private fun changeSearchHeight() {
        val layoutParams = mSearchView?.layoutParams
        layoutParams?.height = (mSearchViewMinHeight + (mSearchViewInitHeight - mSearchViewMinHeight) * (1 - searchHeightRange)).toInt()
        mSearchView?.layoutParams = layoutParams
        mSearchViewIcon?.alpha = (1 - searchHeightRange)
        mSearchView?.searchView?.searchAutoComplete?.alpha = (1 - searchHeightRange)
    }

    /**
     * Resets both fractions to 0, so the search view gets its cached full height, opaque icon and
     * text, and cached side padding.
     */
    fun resetSearchHeight() {
        searchHeightRange = 0f
        searchAlphaRange = 0f
        changeSearchHeight()
        mSearchView?.setPaddingRelative(mSearchViewInitPaddingRL, mSearchView?.paddingTop!!, mSearchViewInitPaddingRL, mSearchView?.paddingBottom!!)
    }

    /**
     * Night mode only: tints a gradient background white with alpha from 38 to 51, e.g. 38 + 13 ×
     * 0.5 truncates to 44 at range 0.5. Other drawables and day mode are left unchanged.
     */
    private fun changeHintTextViewBackground() {
        val isUseNightMode = COUIDarkModeUtil.isNightMode(mContext)
        if (isUseNightMode) {
            if (mSearchViewBackGround is GradientDrawable) {
                val backgroundAlph = (SEARCH_VIEW_BG_INIT_ALPHA + (SEARCH_VIEW_BG_CHANGE_ALPHA - SEARCH_VIEW_BG_INIT_ALPHA) * searchHeightRange).toInt()
                val drawable = mSearchViewBackGround as GradientDrawable
                drawable.setColor(Color.argb(backgroundAlph, 255, 255, 255))
            }
        }
    }

    /**
     * Reads the view-independent sizes and colors and creates the spring listener; called from the
     * constructor.
     */
    @VisibleForTesting
    fun init(context: Context) {
        mResources = context.resources
        mContext = context
        mSearchHeightChangeOffset = mResources.getDimensionPixelOffset(R.dimen.search_height_range_min_height)
        mSearchAlphaChangeOffset = mResources.getDimensionPixelOffset(R.dimen.search_alpha_range_min_count_height)
        mStandardScroll = mResources.getDimensionPixelOffset(R.dimen.standard_scroll_height)
        mTransparentColor = context.resources.getColor(R.color.coui_transparence)
        mSearchHintTextColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorHintNeutral)
        mSearchViewMinHeight = (SEARCH_VIEW_MIN_HEIGHT * mResources.displayMetrics.density).toInt()
        mReboundListener = ReboundListener()
    }

    /**
     * A positive value set before the first nested scroll skips the view setup; 0 or less lets it
     * run on the next one.
     */
    fun setListFirstChildInitY(initY: Int) {
        mListFirstChildInitY = initY
    }

    /**
     * Gates both onListScroll on scroll changes and the idle snap.
     */
    fun setScaleEnable(isEnable: Boolean) {
        mFlagListScroll = isEnable
    }
}
