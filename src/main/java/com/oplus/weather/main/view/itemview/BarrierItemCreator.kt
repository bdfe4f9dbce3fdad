/*
 * Creator that ignores the context, the weather data and the params and returns a new BarrierItem
 * on every call, never null.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator

class BarrierItemCreator : BindingItemCreator<BarrierItem> {
    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): BarrierItem {
        return BarrierItem()
    }

}
