/*
 * Callback for a hot city item that ignores all three codes it receives, logs the cancel and
 * unchecks the city.
 */
package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.setting.adapter.CardSettingHotCityAdapter
import com.oplus.weather.utils.DebugLog

private class HotCitySelectedCallback(
    private val hotCity: CardSettingHotCityBean,
    private val holder: CardSettingHotCityAdapter.HotCityViewHolder
) : (Int, Int, Int) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, source: Int) {
        DebugLog.d("DoubleCityCardChoseCityFragment", "onEmptyLocationDataGuideClicked call onCancel")
        // Both the bean and its view holder are reset, so the stored and shown check states stay
        // the same.
        hotCity.isChecked = false
        holder.setChecked(false)
    }

}
