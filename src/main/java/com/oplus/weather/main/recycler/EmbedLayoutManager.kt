/*
 * Lays out nested list items in a grid that never scrolls, with a span count taken from
 * BindingItemHelper.getEmbedSpanSize (never below 1) that replaces the constructor's spanCount
 * argument. Every constructor then installs a span size lookup that reads items from the attached
 * RecyclerView's adapter, so the view reference kept between attach and detach must be set for
 * sizes above 0. Layout failures are logged and swallowed.
 */
package com.oplus.weather.main.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.utils.DebugLog

/**
 * 列表嵌套所使用的 LayoutManager
 */
class EmbedLayoutManager : GridLayoutManager {

    companion object {
        const val TAG = "EmbedLayoutManager"
        const val MIN_SPAN_SIZE = 1
    }

    /**
     * 保存当前 RecycleView
     */
    private var recyclerView: RecyclerView? = null

    constructor(context: Context?, spanCount: Int) : super(context, spanCount) {
        bindSpanCount(context)
        bindSpanSizeLookup(context)
    }

    constructor(context: Context?, spanCount: Int, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) : super(
        context,
        spanCount,
        orientation,
        reverseLayout
    ) {
        bindSpanCount(context)
        bindSpanSizeLookup(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        bindSpanCount(context)
        bindSpanSizeLookup(context)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Any exception from the grid layout pass is logged instead of thrown, which leaves that
        // pass incomplete.
        runCatching {
            super.onLayoutChildren(recycler, state)
        }.onFailure {
            DebugLog.w(TAG, "EmbedLayoutManager.onLayoutChildren() failed.", it)
        }
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }

    @VisibleForTesting
    fun bindSpanCount(context: Context?) {
        spanCount = BindingItemHelper.getEmbedSpanSize(context).coerceAtLeast(MIN_SPAN_SIZE)
    }

    @VisibleForTesting
    fun bindSpanSizeLookup(context: Context?) {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Before attach, after detach, or with any adapter other than EmbedBindingAdapter,
                // every position gets span size 0; a position outside the data also gets 0.
                val items = (recyclerView?.adapter as? EmbedBindingAdapter)?.data ?: return 0
                val spanSize = BindingItemHelper.getEmbedSpanSize(context)
                // The item's width is capped by the smaller of the current spanCount and the embed
                // span size; for example, spanCount 4 and embed size 2 give a cap of 2.
                return items.getOrNull(position)?.getItemSpanSize(
                    spanCount.coerceAtMost(spanSize)
                )
                    ?: 0
            }
        }
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
