/*
 * Feeds DiffUtil a comparison of two BindingItem lists. Items match when they share a layout
 * resource id, and their contents match when the old item's areContentsTheSame accepts the new
 * one.
 */
package com.oplus.weather.main.recycler

import androidx.recyclerview.widget.DiffUtil

class DiffCallback(
    val old: List<BindingItem>,
    val new: List<BindingItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldBindingItem = old.getOrNull(oldItemPosition)
        val newBindingItem = new.getOrNull(newItemPosition)
        // getOrNull turns an out-of-range position into null, so such a position counts as
        // different instead of throwing.
        return oldBindingItem != null && newBindingItem != null &&
            oldBindingItem.getLayoutResourceId() == newBindingItem.getLayoutResourceId()
    }

    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = old.getOrNull(oldItemPosition)
        val newItem = new.getOrNull(newItemPosition)
        return oldItem != null && newItem != null && oldItem.areContentsTheSame(newItem)
    }
}
