/*
 * A grid list item whose span width is its column count, capped: column 3 with max 2 gives 2.
 * Content equality compares only row and column.
 */
package com.oplus.weather.main.recycler

import kotlin.math.min

abstract class GridBindingItem(
    /**
     * 行高
     */
    var row: Int = 1,
    /**
     * 列宽
     */
    var column: Int = 1,
) : BindingItem {

    override fun getItemSpanSize(max: Int): Int {
        return min(column, max)
    }

    override fun areContentsTheSame(newItem: BindingItem): Boolean {
        return (newItem as? GridBindingItem)?.let { it.row == row && it.column == column } ?: false
    }
}
