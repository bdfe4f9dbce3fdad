/*
 * Builds a StackEffectItem from a weather wrapper, but only when VersionUtils.isQ() passes and the
 * weather code maps to rain, heavy rain or snow that AccumulationEffectUtils allows; otherwise it
 * returns null. The item gets color options built from the same wrapper.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import com.oplus.weather.common.osdk.VersionUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.utils.AccumulationEffectUtils
import com.oplus.weather.utils.WeatherTypeUtils

class StackEffectItemCreator : BindingItemCreator<StackEffectItem> {

    companion object {
        private const val TAG = "StackEffectItemCreator"
    }

    override fun create(
        context: Context?,
        ww: WeatherWrapper,
        vararg params: Any?
    ): StackEffectItem? {
        if(!VersionUtils.isQ()){
            return null
        }
        val weatherCode = ww.weatherInfoModel.mWeatherCode
        // The raw code is first mapped to a screen weather type, and all three
        // AccumulationEffectUtils checks classify that type, not the code itself.
        val weatherType =  WeatherTypeUtils.getWeatherScreenType(weatherCode, false, true)
        val hasRain = AccumulationEffectUtils.isRain(weatherType)
        val hasHeavyRain = AccumulationEffectUtils.isHeavyRain(weatherType)
        val hasSnow = AccumulationEffectUtils.isSnow(weatherType)
        return if ((hasRain || hasHeavyRain || hasSnow) && AccumulationEffectUtils.isCreateStackEffectItem(ww)) {
            // The item keeps the raw weather code for its diff check while the flags carry the
            // classification. Its options are replaced right after construction with ones built
            // from the wrapper.
            StackEffectItem(ww.weatherInfoModel.mCityName,weatherCode, hasRain, hasHeavyRain, hasSnow, ww.period).apply {
                options = IDynamicColorOptions.createColorOptions(ww)
            }
        } else {
            null
        }

    }
}
