/*
 * Shows a list of life-index items in a grid whose column count depends on the screen. setData
 * picks 5 columns when DisplayUtils.useTabletUI is true and 3 otherwise, then passes the items to
 * the adapter. An item decoration asks each adapter item that implements ItemSpacing to fill its
 * own offsets, using its grid column, whether the Activity is in multi-window mode, and the embed
 * span size.
 */
package com.oplus.weather.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.ForbidScrollGridLayoutManager
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.MainChildItemBindingAdapter
import com.oplus.weather.utils.DisplayUtils

/**
 * @Description This class is a view component responsible for displaying life index information.
 */
class LifeIndexRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Column counts for the grid: 3 is used until setData finds tablet UI, which switches to 5.
     */
    companion object {
        const val SMALL_SCREEN_SPAN_COUNT = 3
        const val MID_LARGE_SCREEN_SPAN_COUNT = 5
    }

    /**
     * Lazy, so the decoration object is only built when init first registers it.
     */
    private val lifeIndexItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // This is the enclosing view's context, since ItemDecoration has none of its own.
                // Multi-window mode can only be detected when that context is an Activity;
                // otherwise it counts as false.
                val context = context
                val isInMultiWindowMode = if (context is Activity) {
                    context.isInMultiWindowMode
                } else {
                    false
                }
                val layoutParams = view.layoutParams
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // The span index is read from GridLayoutManager.LayoutParams, and a child with no
                // adapter position cannot be matched to an item, so both cases fall back to the
                // default offsets.
                if (layoutParams !is GridLayoutManager.LayoutParams || childAdapterPosition == RecyclerView.NO_POSITION) {
                    super.getItemOffsets(outRect, view, parent, state)
                    return
                }
                val data = (adapter as? MainChildItemBindingAdapter)?.data
                if (data == null) {
                    super.getItemOffsets(outRect, view, parent, state)
                    return
                }
                // A position past the end of the data leaves outRect as it was passed in, without
                // calling super.
                if (childAdapterPosition < data.size) {
                    val adapterItem = data[childAdapterPosition]
                    // Items that do not implement ItemSpacing get no offsets from here.
                    if (adapterItem is ItemSpacing) {
                        adapterItem.setItemSpacing(
                            context,
                            outRect,
                            layoutParams.spanIndex,
                            isInMultiWindowMode,
                            BindingItemHelper.getEmbedSpanSize(parent.context)
                        )
                    }
                }
            }
        }
    }

    /**
     * Spacing is handled by the decoration below, and the item animator is turned off. The grid
     * starts with 3 columns until setData decides the real count.
     */
    init {
        itemAnimator = null
        layoutManager = ForbidScrollGridLayoutManager(context, SMALL_SCREEN_SPAN_COUNT)
        adapter = MainChildItemBindingAdapter().apply {
            childItemType = 4
        }

        addItemDecoration(lifeIndexItemDecoration)
    }

    /**
     * The span count is re-checked on every call so that a change to tablet UI is picked up before
     * new items are shown. It is only assigned when it differs, which avoids a needless relayout.
     * The cast throws if the layout manager has been replaced by something other than a
     * GridLayoutManager.
     */
    fun setData(dates: List<BindingItem>) {
        val layoutManager = (layoutManager as GridLayoutManager)
        val spanCount = if (DisplayUtils.useTabletUI(context)) {
            MID_LARGE_SCREEN_SPAN_COUNT
        } else {
            SMALL_SCREEN_SPAN_COUNT
        }
        if (layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
        }
        (adapter as? MainChildItemBindingAdapter)?.setData(dates)
    }
}
