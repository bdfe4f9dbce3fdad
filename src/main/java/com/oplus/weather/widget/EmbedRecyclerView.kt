/*
 * Shows embedded binding items in a grid whose span count comes from BindingItemHelper. The view
 * sets up its layout manager and adapter once at construction. Each setData call then re-reads the
 * span size before handing the list to the adapter, so a changed width takes effect with the next
 * data.
 */
package com.oplus.weather.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.EmbedBindingAdapter
import com.oplus.weather.main.recycler.EmbedLayoutManager
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.utils.DebugLog
import kotlin.math.max

class EmbedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    init {
        // Without an item animator, data updates are applied without change animations.
        itemAnimator = null
        (context as? WeatherMainActivity)?.let {
            setRecycledViewPool(it.mainRecycledViewPool)
        }
        // max guards against a span size of 0 at construction, so the grid starts with at least
        // one column.
        EmbedLayoutManager(context, max(BindingItemHelper.getEmbedSpanSize(context), 1)).let {
            DebugLog.d(TAG, "init spanCount ${it.spanCount} context = $context")
            layoutManager = it
        }
        adapter = EmbedBindingAdapter()
    }

    fun setData(data: List<BindingItem>) {
        updateSpanCount()
        (adapter as? EmbedBindingAdapter ?: EmbedBindingAdapter().apply { adapter = this }).setData(data)
    }

    private fun updateSpanCount() {
        val layoutManager = layoutManager as? EmbedLayoutManager ?: return
        BindingItemHelper.getEmbedSpanSize(context).let {
            // A span size of 0 is ignored and the previous count is kept. Only a different nonzero
            // value updates the layout.
            if (0 == it) DebugLog.d(TAG, "EmbedBindingItem.updateSpanCount() ignore by 0 spanSize.")
            else if (layoutManager.spanCount != it) {
                layoutManager.spanCount = it
                DebugLog.d(TAG, "EmbedBindingItem.updateSpanCount() to $it.")
            }
        }
    }


    companion object {
        private const val TAG: String = "EmbedRecyclerView"
    }
}
