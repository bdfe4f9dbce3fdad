/*
 * Shows hourly child weather items in item_time_24 rows, with inflation and per-position dispatch
 * handled by the shared binding base adapter.
 */
package com.oplus.weather.main.adapter

import com.oplus.weather.R
import com.oplus.weather.databinding.ItemTime24Binding
import com.oplus.weather.main.base.BaseBindingRcyAdapter
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem

class TimeDivisionTempAdapter : BaseBindingRcyAdapter<HourlyChildWeatherItem, ItemTime24Binding>() {
    override fun onBindItem(binding: ItemTime24Binding?, bean: HourlyChildWeatherItem, position: Int) {
        // The whole bean goes into the layout's item variable, so the layout's own expressions
        // fill the row.
        binding?.item = bean
    }

    override val layoutResId: Int
        get() = R.layout.item_time_24
}
