/*
 * Describes a section title row in the weather list, bound to item_title_layout, with fixed
 * margins and a span size taken straight from its argument.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem

/**
 * fileName: TitleItem.kt
 *
 * @Description 标题Item类
 */
class TitleItem(val title: String, val titleType: String,  period: Int = 1): PeriodBindingItem(period), ItemSpacing {
    override fun getLayoutResourceId(): Int =
        R.layout.item_title_layout

    /**
     * Only the title is compared, so a change of titleType alone counts as the same content.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        return if (newItem is TitleItem) {
            title == newItem.title
        } else false
    }

    /**
     * The margins come from the application context's resources, so the context argument is not
     * used.
     */
    override fun setItemSpacing(context: Context?, outRect: Rect, index: Int, equalSpan: Boolean, spanCount: Int) {
        val resources = WeatherApplication.getAppContext().resources
        outRect.top = resources.getDimensionPixelOffset(R.dimen.dimen_24)
        outRect.left = resources.getDimensionPixelOffset(R.dimen.dimen_32)
        outRect.right = resources.getDimensionPixelOffset(R.dimen.dimen_32)
    }

    /**
     * Returns the index it is given as the span size.
     */
    override fun getItemSpanSize(index: Int): Int {
        return index
    }
}
