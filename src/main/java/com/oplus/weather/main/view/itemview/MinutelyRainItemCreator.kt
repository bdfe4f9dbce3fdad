/*
 * Builds the minutely rain card only when the manager accepts the wrapper's minutely rain data and
 * the language is simplified Chinese; otherwise it returns null. A null city name or location key
 * becomes an empty string.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context

import com.oplus.weather.MinutelyRainManager
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.utils.LanguageCodeUtils

class MinutelyRainItemCreator : BindingItemCreator<MinutelyRainItem> {

    override fun create(
        context: Context?,
        ww: WeatherWrapper,
        vararg params: Any?
    ): MinutelyRainItem? {
        if (!MinutelyRainManager.supportShowMinutelyRain(ww.minutelyRain)) {
            return null
        }
        if (!LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            return null
        }
        return MinutelyRainItem(
            ww.period,
            ww,
            ww.weatherInfoModel.mCityName ?: "",
            ww.locationKey ?: "",
            ww.weatherInfoModel.mCityId
        ).apply {
            // Replaces the item's default color options with ones built from this wrapper.
            options = IDynamicColorOptions.createColorOptions(ww)
        }
    }
}
