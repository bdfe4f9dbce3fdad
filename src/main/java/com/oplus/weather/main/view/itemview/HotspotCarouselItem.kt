/*
 * Holds the hotspot children and binds them as a looping pager. On each bind it builds a padded
 * page list and reuses the adapter and banner kept on the binding. It then initialises the banner,
 * restores position and end visibility from the main view model, attaches the pager callbacks once
 * and starts cycling. Detaching from the window removes the callbacks, and the next bind adds them
 * again because the banner's bound flag is checked first.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import androidx.databinding.ViewDataBinding
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemHotspotCarouselBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.HotspotCarouselChildBindingAdapter
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.utils.ResourcesUtils

/**
 * Exp hotspot carousel card. The pager holds the children with a copy of the last one in front
 * and a copy of the first one behind, so [HotspotBanner] can loop without a visible jump.
 */
class HotspotCarouselItem(period: Int) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {

    /**
     * Filled by the code that builds the item; list equality over these children is what decides a
     * rebind.
     */
    val childList: MutableList<HotspotCarouselChildItem> = ArrayList()
    private var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()

    fun setOptions(options: IDynamicColorOptions.ColorOptions) {
        this.options = options
    }

    override fun getLayoutResourceId(): Int = R.layout.item_hotspot_carousel

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    /**
     * Each child gets the new period too, so the pages recolor along with the card.
     */
    override fun onPeriodChanged(newPeriod: Int) {
        options.period = newPeriod
        childList.forEach { it.period = newPeriod }
    }

    override fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int) {
        val space = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = space
        outRect.right = space
        outRect.bottom = 2 * space
    }

    /**
     * This relies on equality of the children themselves, in order.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean =
        newItem is HotspotCarouselItem && newItem.childList == childList

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        // Returning on an empty list matters: last() and first() below would throw
        // NoSuchElementException.
        if (binding !is ItemHotspotCarouselBinding || childList.isEmpty()) {
            return
        }
        // The banner is stored on the binding, so a rebind of the same view reuses it and does not
        // create a new one.
        val banner = binding.hotspotBanner ?: HotspotBanner(binding).also { binding.hotspotBanner = it }
        // For children A, B, C the pages are C, A, B, C, A, five pages for three children. A
        // single child A gives A, A, A.
        val pages = ArrayList<BindingItem>(childList.size + 2).apply {
            add(childList.last())
            addAll(childList)
            add(childList.first())
        }
        // The existing adapter is reused when the pager already has one of this type; otherwise a
        // new one is set.
        val adapter = binding.hotspotViewpager2.adapter as? HotspotCarouselChildBindingAdapter
            ?: HotspotCarouselChildBindingAdapter().also { binding.hotspotViewpager2.adapter = it }
        adapter.setData(pages)
        // The data is already in the adapter at this point, but with a false result the state
        // restore, the callbacks and the cycling are all skipped.
        if (!banner.initBanner(pages.size)) {
            return
        }
        // Outside WeatherMainActivity the pager starts at position 0 with end visibility false.
        val mainVM = (binding.root.context as? WeatherMainActivity)?.mainVm
        banner.setViewPagerSate(mainVM?.hotSpotLastPosition ?: 0, mainVM?.hotspotEndVisibility ?: false)
        // This check keeps the callbacks from being registered twice when the same view is bound
        // again.
        if (!banner.bindPagerCallback) {
            banner.addAllCallback()
        }
        banner.startCycle()
    }

    override fun onViewDetachedFromWindow(binding: ViewDataBinding) {
        (binding as? ItemHotspotCarouselBinding)?.hotspotBanner?.let {
            // Callbacks are removed only if they were added, so a banner that was never bound is
            // left as it is.
            if (it.bindPagerCallback) {
                it.removeAllCallback()
            }
        }
    }
}
