/*
 * Callback that runs after a virtual city is added; it moves the pager to cityCode when asked to,
 * then logs, fully refreshes the current city page and checks whether the last city should be
 * removed.
 */
package com.oplus.weather.main.view

import com.oplus.weather.main.base.AndroidXLazyFragment
import com.oplus.weather.utils.DebugLog

private class AddVirtualCityCallback(
    private val changItem: Boolean,
    private val activity: WeatherMainActivity,
    private val cityCode: String
) : (@ParameterName(name = "isSuccess") Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        // The isSuccess argument is ignored, so only changItem decides whether the pager jumps to
        // cityCode before the refresh.
        if (changItem) {
            activity.handleCurrentItem(cityCode, 0, false)
        }
        DebugLog.ds("WeatherMainActivity", "addVirtualCity changItem:$changItem ${activity.binding.cityInfo.currentItem}")
        // Full refresh of the current page.
        activity.obtainCurrentCityFragment()?.refreshPageData(doRefreshFull = true)
        activity.isNeedDeleteLastCity()
    }
}
