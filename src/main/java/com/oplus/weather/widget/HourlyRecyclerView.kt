/*
 * Shows hourly items in a horizontal list through a MainChildItemBindingAdapter. Each setData call
 * replaces the adapter's data and scrolls back to the first item.
 */
package com.oplus.weather.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.COUILinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.WeatherDataRecyclerView
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.MainChildItemBindingAdapter
import com.oplus.weather.main.view.WeatherMainActivity

class HourlyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WeatherDataRecyclerView(context, attrs) {
    init {
        itemAnimator = null
        layoutManager = COUILinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = MainChildItemBindingAdapter().apply {
            // The child item type is 0 inside the main activity and 1 in any other host.
            childItemType = if (context is WeatherMainActivity) 0 else 1
        }
    }

    fun setData(dates: List<BindingItem>) {
        (adapter as? MainChildItemBindingAdapter)?.setData(dates)
        // Resets the horizontal position so a new list is shown from its start, not from the
        // previous scroll offset.
        layoutManager?.scrollToPosition(0)
    }
}
