/*
 * Life advice card that holds a list of child items. On bind it passes the whole list to the
 * nested grid, and a period change is forwarded to every child. The arrow click opens the first
 * child link that is not empty. Rebinds depend only on equality of the child list.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.databinding.ViewDataBinding
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemLifeGroupBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils

/**
 * Life advice card: a grid of [LifeGroupChildItem]; the card and its arrow open the life index
 * list page.
 */
class LifeGroupItem(period: Int) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {

    companion object {
        const val TAG = "LifeGroupItem"
    }

    /**
     * Holds a View visibility constant, not a boolean; the getter is named isShowGroupItem for
     * callers that expect that name.
     */
    @get:JvmName("isShowGroupItem")
    var showGroupItem: Int = View.VISIBLE
    /**
     * The builder of the item fills this list in display order; that order decides which link the
     * arrow opens.
     */
    val childList: MutableList<LifeGroupChildItem> = ArrayList()
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()

    override fun getLayoutResourceId(): Int = R.layout.item_life_group

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    override fun onPeriodChanged(newPeriod: Int) {
        options.period = newPeriod
        // Children change their own period through changePeriod, which keeps them in step with the
        // card.
        childList.forEach { it.changePeriod(newPeriod) }
    }

    override fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int) {
        val space = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = space
        outRect.right = space
        outRect.bottom = 2 * space
    }

    /**
     * The period and showGroupItem are not compared; only the children decide whether the card is
     * rebound.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean =
        newItem is LifeGroupItem && newItem.childList == childList

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (binding !is ItemLifeGroupBinding) {
            return
        }
        // The list object itself is passed, so the grid sees the same children this item holds.
        binding.lifeItemRecyclerView.setData(childList)
    }

    fun onJumpArrowClicked(view: View) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        // With links "", "" and a web link, the third child is chosen, and the browser gets that
        // child's cityCode as well.
        val child = childList.firstOrNull { it.link.isNotEmpty() }
        if (child == null) {
            DebugLog.d(TAG, "onJumpArrowClicked no life index link")
            return
        }
        LocalUtils.startBrowserForAd(false, view.context, child.link, child.cityCode, false)
    }
}
