/*
 * A vertical RecyclerView that, once scrolling settles, snaps its first item either fully back
 * into view or fully past, and gives programmatic scrolls an eased curve. The constructor attaches
 * MainSnapHelper, whose scroll listener records the sign of the latest movement. When scrolling
 * stops, SnapHelper calls findSnapView and then calculateDistanceToFinalSnap. findSnapView picks
 * one of two threshold rules from the hosting activity's blur flag and stores that flag in
 * supportBlur, which distanceToStart later reads, so the two calls depend on that order.
 * obtainRecyclerViewScrollY measures how far the top of the list has scrolled, and the blur rule
 * relies on it.
 */
package com.oplus.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.oplus.weather.R
import com.oplus.weather.activity.animator.PathSmoothScroller
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils

class WeatherRecyclerView : RecyclerView {

    companion object {
        private const val MAX_DURATION = 340

        /**
         * Returns how far the list has scrolled, but only while item 0 or 1 is the first visible
         * item; otherwise, and when the layout manager is not a LinearLayoutManager, it returns 0.
         * For item 0 the result is minus its top. For item 1 it also adds topMargin: with top -30
         * and topMargin 200 the result is 230.
         */
        fun obtainRecyclerViewScrollY(recyclerView: RecyclerView?, topMargin: Int): Int {
            val layoutManager = if (recyclerView?.layoutManager is LinearLayoutManager) {
                recyclerView.layoutManager as LinearLayoutManager
            } else {
                null
            }
            if (layoutManager == null) {
                return 0
            }

            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition > 1) {
                return 0
            }
            val firstVisibleView =
                layoutManager.findViewByPosition(firstVisibleItemPosition) ?: return 0
            var pos = -firstVisibleView.top
            if (firstVisibleItemPosition != 0) {
                pos += topMargin
            }
            return pos
        }
    }


    private val pathInterpolator = PathInterpolator(0.28f, 0.1f, 0.26f, 0.92f)

    /**
     * Scrolls until the target item's top lines up with the list's start. The speed is 80 /
     * densityDpi milliseconds per pixel, so at 480 dpi a 600 px scroll takes about 100 ms.
     */
    class TopSmoothScroller(context: Context) : PathSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return -1
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 80f / displayMetrics.densityDpi
        }
    }

    /**
     * Read from context on the first smoothScrollBy call. It is the largest dy that still gets the
     * fixed duration.
     */
    private val maxScrollDistance: Int by lazy { LocalUtils.getWeatherNavHeight(context) }


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val snapHelper = MainSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }

    var cityName = ""

    /**
     * stopScroll cancels any running fling or smooth scroll first, so the new scroller is not
     * fighting an older one. Without a layout manager, nothing happens.
     */
    fun smoothScrollToItemStart(position: Int) {
        stopScroll()
        layoutManager?.run {
            val topSmoothScroller = TopSmoothScroller(this@WeatherRecyclerView.context)
            topSmoothScroller.targetPosition = position
            startSmoothScroll(topSmoothScroller)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DebugLog.ds("MainSnapHelper", "$cityName, onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DebugLog.ds("MainSnapHelper", "$cityName, onDetachedFromWindow")
    }

    /**
     * Int.MIN_VALUE is RecyclerView's undefined-duration marker. With a nav height of 200, dy 150
     * runs for 340 ms, while dy 500 gets a computed duration. Every negative dy passes the check,
     * so upward scrolls always use 340 ms.
     */
    override fun smoothScrollBy(dx: Int, dy: Int) {
        // Short scrolls use a fixed duration, longer ones let RecyclerView compute it
        var duration = Int.MIN_VALUE
        if (dy <= maxScrollDistance) {
            duration = MAX_DURATION
        }
        super.smoothScrollBy(dx, dy, pathInterpolator, duration)
    }

    /**
     * This goes through the layout manager's own smooth scroller rather than TopSmoothScroller.
     */
    fun smoothScrollToTop() {
        smoothScrollToPosition(0)
    }

    class MainSnapHelper : SnapHelper() {
        companion object {
            private const val TAG = "MainSnapHelper"
            private const val DIRECTION_SCROLL_TO_TOP = 0
            private const val DIRECTION_SCROLL_TO_BOTTOM = 1
        }

        /**
         * Set only when the attached view is a WeatherRecyclerView. It supplies cityName for logs
         * and the context used for the blur check.
         */
        private var recyclerView: WeatherRecyclerView? = null
        /**
         * Holds the sign of the last non-zero dy. A zero dy keeps the previous value, and before
         * any movement it counts as scrolling to the bottom.
         */
        private var scrollDirection = DIRECTION_SCROLL_TO_BOTTOM

        private val onScrollListener = object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    scrollDirection = DIRECTION_SCROLL_TO_BOTTOM
                } else if (dy < 0) {
                    scrollDirection = DIRECTION_SCROLL_TO_TOP
                }
            }
        }

        /**
         * The listener is removed from the previously stored view before being added to the new
         * one, so a helper re-attached elsewhere does not keep receiving the old list's scroll
         * events.
         */
        override fun attachToRecyclerView(recyclerView: RecyclerView?) {
            super.attachToRecyclerView(recyclerView)
            this.recyclerView?.removeOnScrollListener(onScrollListener)
            recyclerView?.run {
                this@MainSnapHelper.recyclerView = this as? WeatherRecyclerView
                addOnScrollListener(onScrollListener)
            }
        }

        /**
         * The horizontal component stays 0. The vertical one is the distance from the snap view's
         * decorated start to the padded start, or 0 if the layout cannot scroll vertically.
         */
        override fun calculateDistanceToFinalSnap(
            layoutManager: LayoutManager, targetView: View
        ): IntArray {
            val out = IntArray(2)
            if (layoutManager.canScrollVertically()) {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager))
            } else {
                out[1] = 0
            }
            return out
        }

        /**
         * A positive result scrolls content up, bringing the view's top to the start. For item 0
         * scrolled 70 px past the top, decoratedStart is -70, so the list moves back by 70.
         */
        private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
            var distance = helper.getDecoratedStart(targetView) - helper.startAfterPadding
            if (supportBlur) {
                DebugLog.ds(
                    "MainSnapHelper",
                    "${recyclerView?.cityName},supportBlur, targetView.tag :" + targetView.tag
                )
                // A non-negative Int tag set by findStartViewSupportBlur overrides the snap distance
                targetView.tag?.run {
                    if (this is Int && this >= 0) {
                        distance = this
                    }
                }
            }
            DebugLog.ds(
                "MainSnapHelper",
                "${recyclerView?.cityName},distanceToStart:$distance, targetView.top:${targetView.y}"
            )
            return distance
        }

        /**
         * Written by findSnapView on each snap, then read by distanceToStart in the same snap
         * pass.
         */
        private var supportBlur = false

        /**
         * The blur flag is re-read on every snap, so a change in the activity's flag takes effect
         * on the next settle.
         */
        override fun findSnapView(layoutManager: LayoutManager): View? {
            val activity = recyclerView?.context as? BaseWeatherMainActivity
            supportBlur = activity?.isSupportBlur ?: false
            return if (supportBlur) {
                findStartViewSupportBlur(layoutManager, getVerticalHelper(layoutManager))
            } else {
                findStartView(layoutManager, getVerticalHelper(layoutManager))
            }
        }

        /**
         * Snaps only while item 0 is first and has scrolled less than top_space_height; otherwise
         * it returns null, and nothing snaps. Item 1's tag is set to the distance it still needs,
         * which distanceToStart uses instead of its position.
         */
        fun findStartViewSupportBlur(
            layoutManager: LayoutManager, helper: OrientationHelper
        ): View? {
            DebugLog.ds("MainSnapHelper", "${recyclerView?.cityName},findStartViewSupportBlur")
            val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return null
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition == 0) {
                var firstVisibleView: View? =
                    linearLayoutManager.findViewByPosition(firstVisibleItemPosition)
                val height =
                    ResourcesUtils.getDimensionPixelSize(
                        firstVisibleView?.context,
                        R.dimen.top_space_height
                    )
                // Because item 0 is first here, the margin argument is not added, and pos is just
                // minus item 0's top.
                val pos = obtainRecyclerViewScrollY(
                    recyclerView, ResourcesUtils.getDimensionPixelSize(
                        firstVisibleView?.context,
                        R.dimen.support_blur_top_space_height
                    )
                )
                DebugLog.ds("MainSnapHelper", "${recyclerView?.cityName},pos:$pos, height:$height")
                if (pos < height) {
                    // With height 100: scrolling up, pos 70 is above 60, so item 1 gets tag 30 and
                    // the list moves 30 px further. Scrolling down, pos 30 is at most 40, so item
                    // 0 is returned and snaps back by 30. Scrolling down with pos 50 passes the
                    // list on by 50.
                    if (scrollDirection == DIRECTION_SCROLL_TO_TOP) {
                        if (pos <= height * 3 / 5) {
                            DebugLog.d(TAG, "DIRECTION_SCROLL_TO_TOP, pos <= height * 3 / 5")
                        } else {
                            DebugLog.d(TAG, "DIRECTION_SCROLL_TO_TOP, pos > height * 3 / 5")
                            firstVisibleView = linearLayoutManager.findViewByPosition(1) ?: return null
                            firstVisibleView.tag = height - pos
                        }
                    } else {
                        if (pos <= height * 2 / 5) {
                            DebugLog.d(TAG, "DIRECTION_SCROLL_TO_BOTTOM, pos <= height * 2 / 5")
                        } else {
                            DebugLog.d(TAG, "DIRECTION_SCROLL_TO_BOTTOM, pos > height * 2 / 5")
                            firstVisibleView = linearLayoutManager.findViewByPosition(1) ?: return null
                            firstVisibleView.tag = height - pos
                        }
                    }
                    return firstVisibleView
                } else {
                    return null
                }
            } else {
                return null
            }
        }

        /**
         * Compares how much of item 0 is still visible with its full height. With a 500 px item
         * and 280 px visible: scrolling down, 280 is below 300, so item 1 is the target; scrolling
         * up, 280 is at least 200, so item 0 stays. If item 0 is not first, there is no snap.
         */
        private fun findStartView(
            layoutManager: LayoutManager, helper: OrientationHelper
        ): View? {
            DebugLog.d(TAG, "findStartView")
            if (layoutManager is LinearLayoutManager) {

                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (firstVisibleItemPosition == 0) {
                    val firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition)
                    val decoratedEnd = helper.getDecoratedEnd(firstVisibleItemView)
                    if (scrollDirection == DIRECTION_SCROLL_TO_TOP) {
                        return if (decoratedEnd < helper.getDecoratedMeasurement(firstVisibleItemView) * 2 / 5) {
                            layoutManager.findViewByPosition(1)
                        } else {
                            firstVisibleItemView
                        }
                    } else if (decoratedEnd < helper.getDecoratedMeasurement(firstVisibleItemView) * 3 / 5) {
                        return layoutManager.findViewByPosition(1)
                    } else {
                        return firstVisibleItemView
                    }
                }

                return null
            }
            return null
        }

        /**
         * The helper is cached and rebuilt only when a different layout manager is passed in.
         */
        private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
            if (mVerticalHelper == null || mVerticalHelper!!.layoutManager !== layoutManager) {
                mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
            return mVerticalHelper!!
        }

        private var mVerticalHelper: OrientationHelper? = null

        /**
         * Returning NO_POSITION makes SnapHelper leave flings alone. Snapping happens only through
         * findSnapView once the list goes idle.
         */
        override fun findTargetSnapPosition(
            layoutManager: LayoutManager, velocityX: Int, velocityY: Int
        ): Int {
            return RecyclerView.NO_POSITION
        }

    }
}
