/*
 * Keeps a page indicator and banner statistics in step with a looping ViewPager2 banner whose
 * first and last adapter items are extra edge copies of real items. Scroll callbacks compare
 * successive changes in the scroll offset to tell which phase a drag is in. They then either pass
 * the scroll to the indicator with the real index (adapter position minus one) or pin the
 * indicator to its first or last page while on an edge item. Page selection reports the shown card
 * and notifies the controller. When scrolling goes idle on an edge item, the pager jumps silently
 * to the matching real item.
 */
package com.oplus.weather.indexoperations

import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.indicator.COUIPageIndicator2
import com.oplus.weather.statistics.StatisticsOperationUtils
import com.oplus.weather.utils.ViewSeamlessUtils

class BannerOnPageChangeCallback(private val bannerController: BannerController): ViewPager2.OnPageChangeCallback() {
    companion object {
        private const val TAG = "BannerOnPageChangeCallback"
    }
    /**
     * Adapter position of the last selected page, -1 until the first selection.
     */
    private var currentPosition = -1
    private var draggingPosition = 0
    /**
     * offset[0] is the change in positionOffset since the previous scroll callback and offset[1]
     * is the change before it; their signs and their sum pick the drag phase below.
     */
    private val offset = floatArrayOf(
        //本次切换的偏移值
        0f,
        //上次切换的偏移值
        0f
    )

    private val lastPositionOffset = floatArrayOf(0f)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        if (bannerController.adapter.realCount <= 0) {
            return
        }
        // Example: offsets 0.2 then 0.5 give offset[0] = 0.3; while offset[1] is still 0 it is
        // seeded with the same delta so the tests below have a direction.
        offset[0] = positionOffset - lastPositionOffset[0]
        if (offset[1] == 0f) {
            offset[1] = offset[0]
        }
        lastPositionOffset[0] = positionOffset

        when {
            //右移一页阶段
            offset[0] > 0 && offset[1] > 0
                    //右移截屏阶段
                    || offset[0] < 0 && offset[1] > 0 && positionOffset == 0f
                    //左移一页阶段
                    || offset[0] > 0 && offset[1] < 0 && offset[1] + offset[0] < 0 -> {
                // Position 0 is the edge copy shown before the first real item, so the indicator
                // is fixed on the last page (realCount - 1) instead of following the scroll.
                if (position == 0) {
                    bannerController.indicator?.setCurrentPosition(bannerController.adapter.realCount - 1)
                } else if(position == bannerController.adapter.realCount
                    || position == bannerController.adapter.itemCount - 1) {
                    // The last adapter item maps to indicator page 0, while position realCount is
                    // the last real item and keeps the last page.
                    if (position == bannerController.adapter.itemCount - 1) {
                        bannerController.indicator?.setCurrentPosition(0)
                    } else {
                        bannerController.indicator?.setCurrentPosition(bannerController.adapter.realCount - 1)
                    }
                } else {
                    // Real items sit at positions 1..realCount, so adapter position 3 scrolls
                    // indicator page 2.
                    bannerController.indicator?.onPageScrolled(position-1, positionOffset, positionOffsetPixels)
                }
            }
            //左移截屏阶段
            offset[0] < 0 && offset[1] < 0
                    //右移一页阶段
                    ||  offset[0] > 0 && offset[1] < 0 && offset[1] + offset[0] > 0
                    //左移回弹阶段
                    || offset[0] < 0 && offset[1] > 0 && positionOffset != 0f -> {
                if (position == 0) {
                    bannerController.indicator?.setCurrentPosition(bannerController.adapter.realCount - 1)
                } else if (position == bannerController.adapter.itemCount - 1
                    || position == bannerController.adapter.realCount ) {
                    // Unlike the first branch, this one decides by the pager's current item rather
                    // than by the callback's position.
                    if (bannerController.banner.currentItem == bannerController.adapter.itemCount - 1) {
                        bannerController.indicator?.setCurrentPosition(0)
                    } else {
                        bannerController.indicator?.setCurrentPosition(bannerController.adapter.realCount - 1)
                    }
                } else {
                    bannerController.indicator?.onPageScrolled(position - 1, positionOffset, positionOffsetPixels)
                }
            }
        }
        // Keep this delta so the next callback can compare directions.
        offset[1] = offset[0]
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (bannerController.adapter.realCount <= 0) {
            return
        }
        // Skips reporting when the previous page was an edge item, because the idle jump from an
        // edge to its real twin would otherwise report the same card a second time.
        if (currentPosition != position && currentPosition != 0 && currentPosition != bannerController.adapter.itemCount - 1) {
            StatisticsOperationUtils.reportOperationShow(
                bannerController.adapter.getRealPosition(position),
                bannerController.adapter.data
            )
        }
        currentPosition = position
        val realPosition = bannerController.adapter.getRealPosition(position)
        // The last edge item is not forwarded; after going idle it is replaced by position 1,
        // whose own selection updates the indicator and the controller.
        if (position != bannerController.adapter.itemCount - 1) {
            bannerController.indicator?.onPageSelected(realPosition)
            bannerController.bannerItemChange(bannerController.cityName, realPosition)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        var pageScrollState = state
        val context = bannerController.banner.context
        if (ViewSeamlessUtils.isSupport(context)) {
            BannerItemDelayJumpUtil.setBannerScrolling(pageScrollState != ViewPager2.SCROLL_STATE_IDLE)
        }
        if (pageScrollState == ViewPager2.SCROLL_STATE_IDLE) {
            if(bannerController.adapter.realCount <= 0){
                return
            }
            // Jump from the fake edge items back to the matching real item
            if (currentPosition == 0) {
                // setCurrentItem with smoothScroll false swaps pages without animation; with
                // realCount 4, position 0 jumps to 4 and the last item jumps to 1.
                bannerController.banner.setCurrentItem(bannerController.adapter.realCount, false)
            } else if (currentPosition == bannerController.adapter.itemCount - 1) {
                bannerController.banner.setCurrentItem(1, false)
            }
        } else if (pageScrollState == ViewPager2.SCROLL_STATE_DRAGGING ||
                pageScrollState == ViewPager2.SCROLL_STATE_SETTLING) {
            draggingPosition = bannerController.banner.currentItem
        }
        // A fake drag, such as the automatic slide from BannerSlideHelper, is shown to the
        // indicator as settling rather than dragging.
        if (bannerController.banner.isFakeDragging) {
            if (pageScrollState == ViewPager2.SCROLL_STATE_DRAGGING) {
                pageScrollState = ViewPager2.SCROLL_STATE_SETTLING
            }
        }
        bannerController.indicator?.onPageScrollStateChanged(pageScrollState)
    }

    override fun toString(): String {
        return "BannerOnPageChangeCallback[${hashCode()}] cityId: ${bannerController.cityId}"
    }
}
