/*
 * Appends the international title and the world hot cities to itemList, then posts the whole list
 * to the view model's hotCityList.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.ItemType
import com.oplus.weather.utils.DebugLog

private class HotCityListWorldStep(
    private val itemList: MutableList<ItemType>,
    private val viewModel: CardSettingViewModel,
) {
    operator fun invoke(response: MutableList<CardSettingHotCityBean>) {
        DebugLog.d("CardSettingViewModel", "getHotCityList worldHotCity return size ${response.size}")

        itemList.add(viewModel.worldPopularCityTitle.also {
            it.titleName = WeatherApplication.getAppContext().resources.getString(R.string.city_international_prompt)
        })
        itemList.addAll(response)
        // The value posted is itemList itself, holding both the location part and the world part.
        // Observers receive it through LiveData's postValue.
        viewModel.hotCityList.postValue(itemList)
    }
}
