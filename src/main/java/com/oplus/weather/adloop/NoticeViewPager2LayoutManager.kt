package com.oplus.weather.adloop

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference

/**
 * Takes the place of the ViewPager2's own layout manager in the notice bar so that the automatic
 * page change scrolls slowly. Orientation follows the manager it replaces.
 */
class NoticeViewPager2LayoutManager(
    private val viewPager: WeakReference<ViewPager2>,
    original: LinearLayoutManager
) : LinearLayoutManager(viewPager.get()?.context, original.orientation, false) {

    companion object {
        private const val SCROLL_DURATION = 500
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateTimeForDeceleration(dx: Int): Int = SCROLL_DURATION

            override fun calculateTimeForScrolling(dx: Int): Int = SCROLL_DURATION

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                SCROLL_DURATION.toFloat() / displayMetrics.heightPixels.coerceAtLeast(1)
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
