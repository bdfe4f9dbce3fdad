package com.oplus.weather.quickcard.bind

import androidx.recyclerview.widget.DiffUtil
import com.oplus.weather.quickcard.base.IDiffItem

/**
 * Diffs the hour and day rows of a card. The new list comes first, the old one second. Rows are
 * matched by position; their contents through IDiffItem.areContentsTheSame.
 */
class DiffCardDataCallback(
    private val newList: List<IDiffItem>,
    private val oldList: List<IDiffItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemPosition == newItemPosition
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        return oldItem != null && newItem != null && newItem.areContentsTheSame(oldItem)
    }
}
