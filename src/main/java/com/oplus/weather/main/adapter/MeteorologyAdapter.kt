/*
 * Feeds MeteorologyInfo entries into item_weather_info rows using the shared binding base adapter,
 * which inflates layoutResId and calls onBindItem for each position.
 */
package com.oplus.weather.main.adapter

import com.oplus.weather.R
import com.oplus.weather.databinding.ItemWeatherInfoBinding
import com.oplus.weather.main.base.BaseBindingRcyAdapter
import com.oplus.weather.main.model.MeteorologyInfo

class MeteorologyAdapter : BaseBindingRcyAdapter<MeteorologyInfo, ItemWeatherInfoBinding>() {
    override fun onBindItem(binding: ItemWeatherInfoBinding?, bean: MeteorologyInfo, position: Int) {
        // The binding may be null, so each safe call is skipped in that case; otherwise both text
        // views are marked selected on every bind, including for recycled rows.
        binding?.title?.isSelected = true
        binding?.value?.isSelected = true

    }

    override val layoutResId: Int
        get() = R.layout.item_weather_info

}
