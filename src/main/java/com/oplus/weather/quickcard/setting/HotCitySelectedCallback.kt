/*
 * Undoes a hot city selection. When invoked, it logs the cancel and unchecks both the bound city
 * bean and its view holder.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.setting.adapter.CardSettingHotCityAdapter
import com.oplus.weather.utils.DebugLog

private class HotCitySelectedCallback(
    private val hotCity: CardSettingHotCityBean,
    private val holder: CardSettingHotCityAdapter.HotCityViewHolder
) : (Int, Int, Int) -> Unit {
    /**
     * All three arguments are ignored.
     */
    override fun invoke(fromCardId: Int, from: Int, cityMaxCount: Int) {
        DebugLog.d("WeatherCardChoseCityFragment", "call onCancel")
        this@HotCitySelectedCallback.hotCity.isChecked = false
        holder.setChecked(false)
    }
}
