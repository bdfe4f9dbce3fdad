/*
 * Shrinks and fades a search box at the top of a CoordinatorLayout as the list below an
 * AppBarLayout scrolls. The first vertical nested-scroll start, and any start after
 * resetPositionParams, finds the toolbar, the search view and the RecyclerView. It measures where
 * the list begins in window coordinates, derives a set of Y thresholds from that, and attaches
 * scroll listeners. Each scroll change runs onListScroll, which turns the probe item's Y into 0..1
 * factors for the box's height, alpha and side padding. When scrolling stops partway, a rebound
 * Spring scrolls the list on to the nearer end.
 */
package com.oplus.weather.quickcard.setting.behaviors

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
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
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ThreadUtils

/**
 * onStartNestedScroll always returns false, so the behavior never takes part in the nested scroll;
 * it uses that callback only to run its setup and then reacts to the list's own scroll events.
 */
class MineCitySearchViewBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<AppBarLayout>(context, attrs) {

    companion object {
        private const val TAG = "MineCitySearchViewBehavior"
        /**
         * Highest alpha for the hint text; with searchAlphaRange 0 the text alpha is (1 - 0) * 0.3
         * * 255 = 76 out of 255.
         */
        private const val SEARCH_TEXT_ICON_ALPHA = 0.3F
        /**
         * Night-mode background alpha on a 0..255 scale, blended toward
         * SEARCH_VIEW_BG_CHANGE_ALPHA; at searchHeightRange 0.5 it is 38 + 13 * 0.5 = 44 after
         * truncation.
         */
        private const val SEARCH_VIEW_BG_INIT_ALPHA = 38
        private const val SEARCH_VIEW_BG_CHANGE_ALPHA = 51
        /**
         * Given in dp and turned into pixels by init, so on a density-3 screen the box never gets
         * shorter than 3 px.
         */
        private const val SEARCH_VIEW_MIN_HEIGHT = 1
    }

    /**
     * Assigned in init, which the constructor calls, so it is set before any callback reads it.
     */
    private lateinit var mResources: Resources

    // Content_scrollView
    var mScrollView: COUIRecyclerView? = null

    //scrollView状态栏的标题
    private var mToolbar: COUIToolbar? = null

    // 搜索框
    private var mAppBarLayout: AppBarLayout? = null
    private var mChild: View? = null
    private var mSearchView: COUISearchViewAnimate? = null
    private var mSearchViewLayoutParams: LinearLayout.LayoutParams? = null

    /**
     * Scratch value that onListScroll overwrites at each stage: first the height-phase offset,
     * then the title-margin offset, and then a shifted value for the toolbar title.
     */
    private var mCurrentOffset = 0
    /**
     * Last spring value already applied as scroll; onSpringUpdate scrolls only by the difference
     * from it.
     */
    private var mTempLocationY = 0
    /**
     * Reused buffer for the probe item's window position in the idle handler.
     */
    private val mLocation = IntArray(2)
    private var mSearchHeightChangeOffset = 0
    private var mSearchAlphaChangeOffset = 0
    private var mStandardScroll = 0

    /**
     * Gates both the per-scroll scaling and the idle rebound; setScaleEnable toggles it.
     */
    private var mFlagListScroll = true // 当执行spring(执行计算缩放)时, 不判断是否有缩放

    /**
     * Window-Y thresholds and spans, all derived from mListFirstChildInitY during setup in
     * onStartNestedScroll; they stay 0 until setup has run.
     */
    private var mSearchPaddingChangeOffset = 0
    private var mSearchPaddingRLStartChangeY = 0
    private var mSearchPaddingRLEndChangeY = 0
    private var mToolbarTitleAlphaChangeInitY = 0
    private var mToolbarTitleAlphaChangeOffset = 0
    private var mTitleMarginChangeOffset = 0

    private var mSearchHeightChangeEndY = 0
    private var mSearchAlphaChangeEndY = 0
    private var mTitleMarginChangeInitY = 0
    private var mTitleMarginChangeEndY = 0

    private var mTransparentColor = 0
    private var mSearchHintTextColor = 0

    private var mSearchViewIcon: ImageView? = null
    private var mSearchViewText: TextView? = null
    private var mSearchViewBackGround: Drawable?= null

    /**
     * Progress factors where 0 means fully expanded and 1 fully collapsed; the change and reset
     * methods read them.
     */
    private var searchHeightRange = 0f // 搜索框高度变化因子
    private var searchAlphaRange = 0f // 初始时，文本和icon都完全不透明
    private var searchPaddingRange = 0f
    private var toolBarTitleRange = 0f

    private var mContext: Context? = null

    // 初始化条件
    private var mSearchViewMinHeight = 0

    //可以滑动的最小高度
    private var mListFirstChildInitY = 0

    //滑动结束后最小高度
    private var mListFirstChildEndY = 0

    private var mSearchViewInitPaddingRL = 0
    private var mSearchViewInitHeight = 0
    private var mHintInitHeight = 0
    private var mHintLayout: ViewGroup? = null
    private var mHintLayoutParams: ViewGroup.LayoutParams? = null

    // 需要重新计算相关位置参数
    private var mNeedRecalculatePosition = false

    /**
     * Created in init and added to mSpring only once, on the first setup pass.
     */
    private lateinit var mReboundListener: ReboundListener
    /**
     * Kept so setup can detach it from the old RecyclerView before it looks up a new one.
     */
    private var mOnScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Lazy, so the spring system and spring are created the first time setup adds the listener.
     */
    private val mSpringSystem by lazy {
        SpringSystem.create()
    }
    private val mSpring : Spring by lazy {
        mSpringSystem.createSpring()
    }

    /**
     * Loads resources and offsets at construction so they are ready before the first layout
     * callback.
     */
    init {
        init(context)
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int, type: Int
    ): Boolean {
        // 保证 defined 只执行一次
        if (ViewCompat.SCROLL_AXIS_VERTICAL and nestedScrollAxes != 0
            && parent.height - directTargetChild.height <= child.height
        ) {
            // Setup runs only for a vertical scroll where the space above the scrolling target is
            // no larger than the app bar. It repeats only while mListFirstChildInitY is not
            // positive or a recalculation was requested.
            if (mListFirstChildInitY <= 0 || mNeedRecalculatePosition) {
                // Taken before mListFirstChildInitY is overwritten below, so later passes skip the
                // one-time steps.
                val isFirstJudge = mListFirstChildInitY <= 0
                mContext = parent.context
                mAppBarLayout = child
                mToolbar = mAppBarLayout?.findViewById(R.id.toolbar)
                mSearchView = mAppBarLayout?.findViewById(R.id.searchView)
                // Setup needs a search view whose layout params are LinearLayout.LayoutParams;
                // otherwise this cast throws.
                mSearchViewLayoutParams =
                    mSearchView?.layoutParams as LinearLayout.LayoutParams
                // Starting padding and heights are taken only on the first pass, so a
                // recalculation while the box is shrunk keeps the full-size values; the dimension
                // resources serve when no search view is found.
                if (isFirstJudge) {
                    mSearchViewInitPaddingRL = mSearchView?.paddingStart
                        ?: commonPaddingSize(parent.context)
                    mSearchViewInitHeight = mSearchView?.height ?: searchHeight(parent.context)
                    mHintInitHeight = mSearchView?.height ?: searchHeight(parent.context)
                }
                mHintLayoutParams = mSearchView?.layoutParams
                mSearchViewBackGround = mSearchView?.background
                mSearchViewIcon = mSearchView?.findViewById(R.id.animated_search_icon)
                // Detaches the listener from the current list before mScrollView is replaced, so
                // an old list stops driving the spring.
                mOnScrollListener?.let { mScrollView?.removeOnScrollListener(it) }
                mScrollView = findRecyclerView(target)
                val scrollViewLocation = IntArray(2)
                mScrollView?.getLocationInWindow(scrollViewLocation)
                // Window Y where the first item rests when fully expanded: an app bar of 300 px
                // over a list starting at window Y 100 gives 400. The !! requires the AppBarLayout
                // to be set just above.
                mListFirstChildInitY = mAppBarLayout!!.measuredHeight + scrollViewLocation[1]
                // With a standard scroll of 200 the fully collapsed Y is 400 - 200 = 200.
                mListFirstChildEndY = mListFirstChildInitY - mStandardScroll

                // Padding starts to narrow after half the standard scroll (400 - 100 = 300) and is
                // fully narrowed after a dimension-defined distance.
                mSearchPaddingRLStartChangeY = mListFirstChildInitY - mStandardScroll / 2
                mSearchPaddingRLEndChangeY = mListFirstChildInitY - mResources.getDimensionPixelOffset(R.dimen.search_width_range_min_count_height)
                mSearchPaddingChangeOffset = mSearchPaddingRLStartChangeY - mSearchPaddingRLEndChangeY

                mTitleMarginChangeInitY = mListFirstChildInitY - mStandardScroll/2
                mTitleMarginChangeEndY = mListFirstChildInitY - mResources.getDimensionPixelOffset(R.dimen.with_search_title_margin_range_min_height)

                mSearchAlphaChangeEndY = mListFirstChildInitY - mSearchAlphaChangeOffset
                mTitleMarginChangeOffset = mTitleMarginChangeInitY - mTitleMarginChangeEndY
                mToolbarTitleAlphaChangeInitY = mListFirstChildEndY + mResources.getDimensionPixelOffset(R.dimen.toolbar_title_alpha_range_max_count_height)
                mToolbarTitleAlphaChangeOffset = mSearchPaddingRLEndChangeY - mTitleMarginChangeEndY
                mSearchHeightChangeEndY = mListFirstChildEndY + mSearchHeightChangeOffset
                // Height span equals mStandardScroll minus mSearchHeightChangeOffset; 200 and 50
                // give a 150 px span, ending at Y 250.
                mSearchChangeOffset = mListFirstChildInitY - mSearchHeightChangeEndY
                mNeedRecalculatePosition = false
                // Adding the listener again on later passes would make each spring update scroll
                // the list once per copy.
                if (isFirstJudge) {
                    // 只添加一次
                    mSpring.addListener(mReboundListener)
                }
                // A view keeps only one scroll-change listener, so setting it again on each pass
                // replaces the earlier one instead of adding another.
                mScrollView?.setOnScrollChangeListener { _, _, _, _, _ ->
                    if (mFlagListScroll) {
                        onListScroll()
                    }
                }
                mOnScrollListener = object : RecyclerView.OnScrollListener(){
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // The spring and view changes below must run on the main thread; off it
                        // the event is logged and ignored.
                        if (!ThreadUtils.isMainThread()) {
                            DebugLog.e(TAG, "addOnScrollListener is not in main thread now")
                            return
                        }
                        when(newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                // The child at index 1 of the RecyclerView is the probe whose
                                // window Y decides the rebound.
                                if (mScrollView?.getChildAt(1) != null) {
                                    if (mFlagListScroll) {
                                        mScrollView?.getChildAt(1)?.getLocationInWindow(mLocation)
                                        // Rebound applies only when the probe sits above its
                                        // expanded position, meaning the box is partly collapsed.
                                        if (mLocation[1] < mListFirstChildInitY) {
                                            // In the first half of the travel the spring scrolls
                                            // back to expanded: probe at 350 with init 400 gives
                                            // endValue -50, and scrollBy with a negative dy moves
                                            // the content down 50 px.
                                            if (mLocation[1] > mListFirstChildInitY - mStandardScroll / 2) {
                                                mTempLocationY = 0
                                                mSpring.currentValue = 0.0
                                                mSpring.endValue =
                                                    (mLocation[1] - (mListFirstChildInitY)).toDouble()
                                            } else if (mLocation[1] > mTitleMarginChangeEndY) {
                                                //说明在中间的搜索框高度进行变化需要回弹的效果
                                                mTempLocationY = 0
                                                // Above the halfway point but below
                                                // mTitleMarginChangeEndY the spring scrolls forward:
                                                // probe at 280 with end Y 250 gives endValue 30.
                                                mSpring.currentValue = 0.0
                                                val location = IntArray(2)
                                                mScrollView?.getChildAt(0)
                                                    ?.getLocationInWindow(location)
                                                mSpring.endValue =
                                                    (mLocation[1] - (mTitleMarginChangeEndY)).toDouble()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Left empty; per-scroll work is done by the scroll-change listener set above.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    }
                }
                mOnScrollListener?.let { mScrollView?.addOnScrollListener(it) }
            }
        }
        return false
    }

    /**
     * Reads the pixel offsets and colors from the context; tests can call it again with another
     * context.
     */
    @VisibleForTesting
    fun init(context: Context) {
        mResources = context.resources
        mContext = context
        mSearchHeightChangeOffset =
            mResources.getDimensionPixelOffset(R.dimen.search_height_range_min_height)
        mSearchAlphaChangeOffset =
            mResources.getDimensionPixelOffset(R.dimen.search_alpha_range_min_count_height)
        mStandardScroll = mResources.getDimensionPixelOffset(R.dimen.standard_scroll_height)
        mTransparentColor = context.resources.getColor(R.color.coui_transparence)
        mSearchHintTextColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorHintNeutral)
        // Converts the dp constant to pixels, truncated toward zero.
        mSearchViewMinHeight = (SEARCH_VIEW_MIN_HEIGHT * mResources.displayMetrics.density).toInt()
        mReboundListener = ReboundListener()
    }

    /**
     * Turns spring motion into list scrolling, one step per spring update.
     */
    inner class ReboundListener : SimpleSpringListener() {
        override fun onSpringUpdate(spring: Spring) {
            //判断是否需要滑动，并设置滑动距离
            if (mTempLocationY != mSpring.endValue.toInt()) {
                // Scrolls by the change since the last update: values 0, 12 and 30 give scrollBy
                // 12 and then 18.
                mScrollView?.scrollBy(0, (spring.currentValue-mTempLocationY).toInt())
            } else {
                // Stops the spring once the applied value reaches the truncated end value.
                mSpring.setAtRest()
            }
            // Truncated, so fractional spring progress is dropped and the next delta is measured
            // from the whole-pixel value.
            mTempLocationY = spring.currentValue.toInt()
        }
    }

    // 获取RecyclerView
    private fun findRecyclerView(view: View): COUIRecyclerView? {
        // Uses the nested-scroll target itself when it is the list; otherwise searches its subtree
        // for R.id.resultList and returns null for a plain view.
        return if (view is COUIRecyclerView) {
            view
        } else if (view is ViewGroup) {
            view.findViewById(R.id.resultList)
        } else {
            null
        }
    }

    /**
     * Fallback horizontal padding when setup finds no search view.
     */
    private fun commonPaddingSize(context: Context): Int = ResourcesUtils.getDimensionPixelSize(
        context,
        R.dimen.common_margin
    )

    /**
     * Fallback search box height when setup finds no search view.
     */
    private fun searchHeight(context: Context): Int {
        return ResourcesUtils.getDimensionPixelSize(context, R.dimen.color_searchview_height)
    }

    /**
     * Pixel span over which the height goes from full to minimum; setup assigns it, and
     * onListScroll divides by it.
     */
    private var mSearchChangeOffset = 0

    /**
     * 列表滑动时，改变搜索框高度，缩放效果
     */
    private fun onListScroll() {
        // Touches views, so calls made off the main thread are logged and dropped.
        if (!ThreadUtils.isMainThread()) {
            DebugLog.e(TAG, "onListScroll is not in main thread now")
            return
        }
        // The probe is the first visible child inside the list's first child if that child is a
        // ViewGroup; otherwise the RecyclerView itself is used.
        mChild = null
        if (mScrollView?.getChildAt(0) is ViewGroup) {

            val viewGroupChild = mScrollView?.getChildAt(0) as ViewGroup
            if (viewGroupChild.childCount > 0) {
                for (i in 0 until viewGroupChild.childCount) {
                    if (viewGroupChild.getChildAt(i).visibility == View.VISIBLE) {
                        mChild = viewGroupChild.getChildAt(i)
                        break
                    }
                }
            }
        }
        if (mChild == null) {
            mChild = mScrollView
        }
        val location = IntArray(2)
        mChild?.getLocationInWindow(location)
        // Offset is clamped to 0..mSearchChangeOffset: with init 400 and end 250, a probe at 330
        // gives 70 and a height range of 70/150 ≈ 0.47.
        mCurrentOffset = if (location[1] < mSearchHeightChangeEndY) {
            Math.abs(mSearchChangeOffset)
        } else if (location[1] > mListFirstChildInitY) {
            0
        } else {
            Math.abs(mListFirstChildInitY - location[1])
        }
        if (location[1] >= mSearchHeightChangeEndY) {
            searchHeightRange = mCurrentOffset.toFloat() / mSearchChangeOffset
        } else {
            searchHeightRange = 1f
        }
        // Under the immersive theme only the whole box fades, with alpha 1 - 2 * range, so a range
        // of 0.25 gives 0.5 and the box is invisible from halfway.
        if (ThemeBundleUtils.immersiveTheme) {
            mSearchView?.alpha = 1-2*searchHeightRange
        } else {
            changeHintTextViewBackground()
            changeSearchHeight()
        }
        // Alpha progress reuses the height-phase offset but divides it by the shorter alpha span;
        // past that span's end it is pinned to 1.
        if (location[1] >= mSearchAlphaChangeEndY) {
            searchAlphaRange =
                (mCurrentOffset).toFloat() / mSearchAlphaChangeOffset
            changeSearchTextIcon()
        } else {
            searchAlphaRange = 1f
            changeSearchTextIcon()
        }

        // Recomputed against the title-margin window, clamped to mTitleMarginChangeOffset; both
        // the padding and the toolbar title use this value.
        mCurrentOffset = if (location[1] < mTitleMarginChangeEndY) {
            Math.abs(mTitleMarginChangeOffset)
        } else {
            if (location[1] > mTitleMarginChangeInitY) {
                0
            } else {
                Math.abs(mTitleMarginChangeInitY - location[1])
            }
        }
        // Below the halfway point the box keeps its original side padding.
        if (location[1] > mSearchPaddingRLStartChangeY) {
            searchPaddingRange = 0f
            mSearchView?.setPaddingRelative(
                mSearchViewInitPaddingRL,
                mSearchView?.paddingTop!!,
                mSearchViewInitPaddingRL,
                mSearchView?.paddingBottom!!
            )
        } else {
            // coerceAtMost caps the factor at 1: with 48 px starting padding and a range of 0.5
            // each side becomes 24 px.
            searchPaddingRange =
                ((mCurrentOffset).coerceAtMost(mSearchPaddingChangeOffset)).toFloat() / mSearchPaddingChangeOffset
            mSearchView?.setPaddingRelative(
                (mSearchViewInitPaddingRL * (1 - searchPaddingRange)).toInt(),
                mSearchView?.paddingTop!!,
                (mSearchViewInitPaddingRL * (1 - searchPaddingRange)).toInt(),
                mSearchView?.paddingBottom!!
            )
        }

        // toolBarTitleRange stays 0 until the probe passes mToolbarTitleAlphaChangeInitY; past it
        // the offset is shifted by that point's distance from the collapsed Y.
        if (location[1] > mToolbarTitleAlphaChangeInitY) {
            toolBarTitleRange = 0f
        } else {
            mCurrentOffset = mCurrentOffset - (mToolbarTitleAlphaChangeInitY - mListFirstChildEndY)
            toolBarTitleRange =
                (mCurrentOffset).toFloat() / mToolbarTitleAlphaChangeOffset
        }
    }

    /**
     * 更改搜索框文字和icon透明度
     */
    private fun changeSearchTextIcon() {
        // Keeps the hint color's RGB and scales only its alpha by the alpha factor.
        mSearchViewText?.setTextColor(
            Color.argb(
                ((1 - searchAlphaRange) * SEARCH_TEXT_ICON_ALPHA * 255).toInt(),
                Color.red(mSearchHintTextColor), Color.green(mSearchHintTextColor),
                Color.blue(mSearchHintTextColor)
            )
        )
        mSearchViewIcon?.alpha = (1 - searchAlphaRange)
    }

    /**
     * 设置Searchlayout高度变化，最小不小于SEARCH_VIEW_MIN_HEIGHT
     */
    private fun changeSearchHeight() {
        // Linear blend from full to minimum height: minimum 3, full 120 and range 0.5 give 3 + 117
        // * 0.5 = 61 after truncation.
        mSearchViewLayoutParams?.height =
            (mSearchViewMinHeight + (mSearchViewInitHeight - mSearchViewMinHeight) * (1 - searchHeightRange)).toInt()
        mHintLayoutParams?.height =
            (mSearchViewMinHeight + (mHintInitHeight - mSearchViewMinHeight) * (1 - searchHeightRange)).toInt()
        // Setting the params again makes the view lay out with the new height.
        mSearchView?.layoutParams = mSearchViewLayoutParams
        //更改搜索框图片透明度
        mSearchViewIcon?.alpha = (1 - searchHeightRange)
        //更改搜索框文字透明度
        mSearchView?.searchView?.searchAutoComplete?.alpha = (1 - searchHeightRange)
    }

    /**
     * Restores full height, opaque text and icon, and the original padding. It needs the search
     * view found during setup, because the padding reads use !!.
     */
    fun resetSearchHeight() {
        searchHeightRange = 0f
        searchAlphaRange = 0f
        changeSearchHeight()
        changeSearchTextIcon()
        mSearchView?.setPaddingRelative(
            mSearchViewInitPaddingRL,
            mSearchView?.paddingTop!!,
            mSearchViewInitPaddingRL,
            mSearchView?.paddingBottom!!
        )
    }

    /**
     * 更改提示文本背景颜色
     */
    private fun changeHintTextViewBackground() {
        // The background tint changes only in night mode and only when the background is a
        // GradientDrawable.
        if (COUIDarkModeUtil.isNightMode(mContext)) {
            if (mSearchViewBackGround is GradientDrawable) {
                (mSearchViewBackGround as GradientDrawable).setColor(
                    Color.argb(
                        (SEARCH_VIEW_BG_INIT_ALPHA
                                + (SEARCH_VIEW_BG_CHANGE_ALPHA - SEARCH_VIEW_BG_INIT_ALPHA) * searchHeightRange).toInt(),
                        255, 255, 255
                    )
                )
            }
        }
    }

    /**
     * Makes the next qualifying nested-scroll start recompute thresholds and reattach listeners,
     * without capturing the starting size again.
     */
    fun resetPositionParams() {
        mNeedRecalculatePosition = true
    }

    /**
     * Overrides the expanded Y; a value that is not positive makes the next setup act as a first
     * pass again.
     */
    fun setListFirstChildInitY(initY: Int) {
        mListFirstChildInitY = initY
    }

    /**
     * Turns off both the scroll-driven scaling and the idle rebound while false.
     */
    fun setScaleEnable(isEnable: Boolean) {
        mFlagListScroll = isEnable
    }
}
