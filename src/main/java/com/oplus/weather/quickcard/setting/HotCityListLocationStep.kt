/*
 * Builds the first half of the hot-city list. The location entry is picked out of the given hot
 * cities, the rest are pruned with HotCityLocationFilter, and itemList gets the location title,
 * the location entry if one was found, the popular title and the remaining cities, in that order.
 * It only appends: it neither clears itemList nor posts it.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.ItemType
import com.oplus.weather.quickcard.MineCityTitle
import com.oplus.weather.utils.DebugLog

private class HotCityListLocationStep(
    private val isDoubleCitySelect: Boolean,
    private val viewModel: CardSettingViewModel,
    private val itemList: MutableList<ItemType>,
) {
    operator fun invoke(hotCityList: MutableList<CardSettingHotCityBean>) {
        // The location entry is found before filtering, so it is still added even if the filter
        // below removes it. Only the first match is kept.
        val local = hotCityList.find {
            it.isLocation
        }

        hotCityList.removeIf {
            HotCityLocationFilter(it)
        }

        DebugLog.d("CardSettingViewModel", "getHotCityList hotCity return size ${hotCityList.size}")

        // The title is shared view-model state, so this margin change lasts. In double-city mode
        // the margin stays as it was.
        if (!isDoubleCitySelect) {
            viewModel.locateCityTitle.marginTop = WeatherApplication.getAppContext().resources.getDimensionPixelSize(R.dimen.dimen_0)
        }

        itemList.add(viewModel.locateCityTitle.also {
            it.titleName = WeatherApplication.getAppContext().resources.getString(R.string.location_city_title)
        })
        if (local != null) itemList.add(local)
        itemList.add(viewModel.popularCityTitle.also {
            it.titleName = WeatherApplication.getAppContext().resources.getString(R.string.city_prompt)
        })
        itemList.addAll(hotCityList)
    }
}
