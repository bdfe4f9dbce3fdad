/*
 * Binds each future-day child item into an item_future_day row through the shared binding base
 * adapter, which supplies inflation and calls onBindItem per position.
 */
package com.oplus.weather.main.adapter

import com.oplus.weather.R
import com.oplus.weather.databinding.ItemFutureDayBinding
import com.oplus.weather.main.base.BaseBindingRcyAdapter
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem

class FutureRcyAdapter : BaseBindingRcyAdapter<FutureDayWeatherChildItem, ItemFutureDayBinding>() {
    override fun onBindItem(binding: ItemFutureDayBinding?, bean: FutureDayWeatherChildItem, position: Int) {
        binding?.item = bean
        // Selected state is set again on every bind, because recycled rows come back through this
        // method with whatever state they had before.
        binding?.textViewWeatherType?.isSelected = true
    }

    override val layoutResId: Int
        get() = R.layout.item_future_day

}
