/*
 * Runs after a virtual city is added. It may first select that city in the activity's pager, then
 * forces a full, location-driven refresh of the current page, and finally calls the activity's
 * city-trimming check.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.utils.DebugLog

class AddVirtualCityCallback(
    private val changeItem: Boolean,
    private val activity: MiniMainActivity,
    private val cityCode: String,
) : (Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean) {
        if (changeItem) {
            activity.handleCurrentItem(cityCode, 0, false)
        }
        DebugLog.ds(
            "MiniMainActivity",
            "addVirtualCity changItem:$changeItem ${activity.binding.cityInfo.currentItem}"
        )
        activity.obtainCurrentCityFragment()?.refreshPageData(
            doRefreshFull = true,
            forceLocation = true
        )
        activity.isNeedDeleteLastCity()
    }
}
