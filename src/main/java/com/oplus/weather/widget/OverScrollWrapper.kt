/*
 * Shows a single view as the only item of a vertical list, so that the view can scroll when it is
 * taller than the space it gets. WrapperAdapter holds that view and reports one item once it is
 * set, or none before. wrapperView puts a new view in place, and autoScrollToTop smooth-scrolls
 * back to item 0. TopScroller aligns the item's top with the list's top when that scroll ends.
 */
package com.oplus.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 一个上下滚动的View，其实是个RecyclerView，
 * 用于里面的子View可以上下滚动到显示不完的情况下。
 */
class OverScrollWrapper(context: Context, attributeSet: AttributeSet? = null) :
    COUIRecyclerView(context, attributeSet) {
    companion object {
        private const val TAG = "OverScrollWrapper"

        private const val NON_ANY_VIEW = 0
        private const val FIXED_SIZE = 1
    }

    private val adapter = WrapperAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        layoutManager?.setItemPrefetchEnabled(false)
        setAdapter(adapter)
    }

    /**
     * 直接把View当成一个Item，重置到这个RecyclerView中。
     * 不设置LayoutParam.
     */
    fun wrapperView(view: View) {
        // An empty adapter reports zero items, so the first view is an insertion and any later
        // view re-attaches the adapter so that no holder of the previous view is reused.
        val old = adapter.itemView
        adapter.itemView = view
        if (null == old) {
            adapter.notifyItemInserted(0)
        } else {
            setAdapter(adapter)
        }
    }

    fun autoScrollToTop() {
        // 自动滑到顶
        layoutManager?.let {
            // TopScroller snaps the target to the start, so the scroll ends with the top of item 0
            // aligned to the top of the list.
            val scroller = TopScroller(context)
            scroller.targetPosition = 0
            it.startSmoothScroll(scroller)
        }
    }

    class WrapperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class WrapperAdapter : RecyclerView.Adapter<WrapperViewHolder>() {
        var itemView: View? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrapperViewHolder {
            // Runs only while getItemCount is 1, so itemView is non-null here. The same View
            // instance becomes the holder's view, so it must not already have another parent when
            // the list adds it.
            return WrapperViewHolder(itemView!!)
        }

        override fun getItemCount(): Int {
            return if (null == itemView) {
                0
            } else {
                1
            }
        }

        /**
         * Nothing to bind, because the wrapped view already carries its own content.
         */
        override fun onBindViewHolder(holder: WrapperViewHolder, position: Int) {

        }

    }

    class TopScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
