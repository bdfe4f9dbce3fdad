/*
 * Base ViewPager2 callback that records the page a drag starts on and uses it to work out the
 * scroll direction and target page on each scroll. Subclasses must call these super methods
 * (CallSuper) to keep the fields current.
 */
package com.oplus.weather.main.amin

import androidx.annotation.CallSuper
import androidx.viewpager2.widget.ViewPager2

val DEFAULT_TYPE_PERIOD  = WeatherTypePeriod(-1,1)

abstract class BaseMainPagerChangeListener(private val viewPager: ViewPager2) : ViewPager2.OnPageChangeCallback() {

    private var draggingPosition: Int = 0

    /** -1：未滑动，1：滑向下一页，2：滑向上一页 */
    var scrollOrientation = -1

    var nextPosition = 0
    var dragging = false

    @CallSuper
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            draggingPosition = viewPager.currentItem
        }
    }

    @CallSuper
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        scrollOrientation = when {
            positionOffset == 0F -> -1
            // The reported position equals the drag-start page only when moving forward. For
            // example, dragging from page 3 forward reports 3 (orientation 1, next 4), while
            // dragging back reports 2 (orientation 2, next 2).
            draggingPosition == position -> 1
            else -> 2
        }

        nextPosition = if (scrollOrientation == 1) position + 1 else position

    }


    override fun onPageSelected(position: Int) {
    }


}
