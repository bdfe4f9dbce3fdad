/*
 * Gives every RecyclerView item an equal share of the parent's length along the scroll axis. The
 * owner sets childItemCount, and the manager divides the parent's measured size by it. The
 * RecyclerView kept between onAttachedToWindow and onDetachedFromWindow decides the path:
 * measureChildWithMargins splits the length into equal shares while it is set and defers to
 * LinearLayoutManager when it is null. The cross axis comes from the manager's own size, its
 * padding and the child's margins and layout params.
 */
package com.oplus.weather.quickcard.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.quickcard.utils.DebugLog

//等大规格
class QuickCardLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {
    var widgetCode = ""
    /**
     * Number of slots the parent is split into. The owner sets it, and it is read on every measure
     * rather than taken from the adapter; zero turns off the equal-share measuring.
     */
    var childItemCount = 0

    /**
     * The main-axis size given here is replaced by the exact share in measureAvgChild, while the
     * cross axis fills the parent.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return if (orientation == RecyclerView.VERTICAL) {
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        } else {
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Non-null only while attached, and it is the parent whose measured size gets divided.
     */
    private var recyclerView: RecyclerView? = null
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        DebugLog.d(TAG, "onAttachedToWindow widgetCode $widgetCode $view")
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        DebugLog.d(TAG, "onDetachedFromWindow widgetCode $widgetCode")
        recyclerView = null
    }

    /**
     * widthUsed and heightUsed are ignored on the equal-share path.
     */
    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        DebugLog.d(
            TAG,
            "measureChildWithMargins recyclerView is null ${recyclerView == null} widgetCode $widgetCode orientation $orientation"
        )
        if (recyclerView == null) {
            super.measureChildWithMargins(child, widthUsed, heightUsed)
        } else {
            recyclerView?.let {
                measureAvgChild(child, it)
            }
        }
    }

    /**
     * Uses the parent's current measuredHeight or measuredWidth, so the share comes from the
     * parent's last measure pass. A childItemCount of 0 returns before the division.
     */
    private fun measureAvgChild(child: View, parent: RecyclerView) {
        val itemCount = childItemCount
        if (itemCount == 0) {
            DebugLog.d(TAG, "itemCount == 0 return.")
            return
        }
        DebugLog.d(
            TAG,
            "measureAvgChild widgetCode $widgetCode orientation $orientation itemCount $itemCount"
        )
        if (orientation == RecyclerView.VERTICAL) {
            measureItemChildHeight(child, itemCount, parent.measuredHeight)
        } else {
            measureItemChildWidth(child, itemCount, parent.measuredWidth)
        }
    }

    private fun measureItemChildWidth(child: View, itemCount: Int, parentWidth: Int) {
        val lp = child.layoutParams as RecyclerView.LayoutParams
        // Integer division: a parent 1000 px wide with 3 items gives 333 px each, leaving 1 px
        // unassigned.
        val itemWidth: Int = parentWidth / itemCount
        DebugLog.d(
            TAG,
            "measureItemChildWidth widgetCode $widgetCode parentWidth $parentWidth itemWidth $itemWidth childCount $itemCount"
        )
        // This spec is passed as the height argument of measure: it is the cross-axis spec built
        // from the manager's height, vertical padding, margins and lp.height.
        val widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            height, heightMode,
            (paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin), lp.height,
            false
        )
        child.measure(
            View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
            widthSpec
        )
    }

    private fun measureItemChildHeight(child: View, itemCount: Int, parentHeight: Int) {
        val lp = child.layoutParams as RecyclerView.LayoutParams
        // For example, a parent 300 px tall with 4 items gives each child exactly 75 px.
        val itemHeight: Int = parentHeight / itemCount
        DebugLog.d(
            TAG,
            "measureItemChildHeight widgetCode $widgetCode parentHeight $parentHeight itemHeight $itemHeight childCount $itemCount"
        )
        // Cross-axis spec, bounded by the manager's width minus horizontal padding and the child's
        // horizontal margins.
        val widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            width, widthMode,
            (paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin), lp.width,
            false
        )
        child.measure(
            widthSpec,
            View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY)
        )
    }

    companion object {
        const val TAG = "QuickCardLayoutManager"
    }
}
