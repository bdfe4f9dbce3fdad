/*
 * Items fill outRect with spacing based on span index and split-screen.
 */
package com.oplus.weather.main.recycler

import android.content.Context
import android.graphics.Rect

interface ItemSpacing {
    public fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int)
}
