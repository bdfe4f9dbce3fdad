/*
 * Builds a MoonViewItem from a WeatherWrapper, or returns null unless the exp feature flag is on
 * and the wrapper reports complete moon data. A missing ad link or location key becomes an empty
 * string, and the item takes the wrapper's period. Row, column and color options are filled in
 * after construction, because they depend on the context and the weather data.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog

class MoonViewItemCreator : BindingItemCreator<MoonViewItem> {
    override fun create(
        context: Context?,
        ww: WeatherWrapper,
        vararg params: Any?
    ): MoonViewItem? {
        if (!AppFeature.isExpVersion) {
            return null
        }

        val link = ww.weatherInfoModel.mObservedTodayAdLink ?: ""
        val period = ww.period

        if (!ww.isMoonDataComplete()) {
            DebugLog.i(TAG, "MoonViewItem skipped dataComplete false")
            return null
        }

        // The item shows the set time first when the rise value compares greater than the set
        // value.
        val isRiseLater = ww.moonrise > ww.moonset
        val moonRiseStr = ww.moonriseTime
        val moonSetStr = ww.moonsetTime
        val locationKey = ww.locationKey ?: ""

        val moonViewItem = MoonViewItem(
            locationKey = locationKey,
            link = link,
            moonRiseTime = moonRiseStr,
            moonSetTime = moonSetStr,
            isRiseLater = isRiseLater,
            moonPhaseCode = ww.moonPhaseCode,
            period = period
        )

        // The column set here is compared in areContentsTheSameWithoutPeriod, together with the
        // weatherType of the options set below.
        BindingItemHelper.setRow(moonViewItem, context, ww)
        BindingItemHelper.setColumn(moonViewItem, context, ww)
        moonViewItem.options = IDynamicColorOptions.createColorOptions(ww)

        return moonViewItem
    }

    companion object {
        private const val TAG = "MoonViewItemCreator"
    }
}
