/*
 * Creates the top spacer item, using the weather navigation height for the given context and the
 * city id from the wrapper.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

class TopSpaceCreator: BindingItemCreator<TopSpaceItem> {
    override fun create(
        context: Context?,
        ww: WeatherWrapper,
        vararg params: Any?
    ): TopSpaceItem {
        val navHeight = LocalUtils.getWeatherNavHeight(context)
        DebugLog.d("TopSpaceItem", "TopSpaceCreator $navHeight")
        // The height is captured once here; later changes go through the item's LiveData.
        return TopSpaceItem(navHeight,ww.weatherInfoModel.mCityId)
    }
}
