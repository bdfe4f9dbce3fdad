/*
 * Full-width list item with a fixed layout whose content check always reports it unchanged; it
 * spans whatever maximum span it is given.
 */
package com.oplus.weather.main.view.itemview

import com.oplus.weather.R
import com.oplus.weather.main.recycler.BindingItem

class BarrierItem : BindingItem {
    override fun getLayoutResourceId() = R.layout.item_barrier

    override fun areContentsTheSame(newItem: BindingItem): Boolean {
        return true
    }

    override fun getItemSpanSize(max: Int) = max

}
