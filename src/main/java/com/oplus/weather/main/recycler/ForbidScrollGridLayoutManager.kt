package com.oplus.weather.main.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid whose list never scrolls itself in either direction; it only lays its items out.
 */
class ForbidScrollGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
