/*
 * Reconciles the location-permission guide row with the current weather. It finds the existing
 * guide item in the fragment list and builds a new one from the current weather, then picks one of
 * three cases. A new item with no old one rebuilds all binding items. An old item with no new one
 * posts a change event. When both are present, the old row is replaced on the main dispatcher.
 */
package com.oplus.weather.main.view

import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GuideLocationPermissionUpdate(
    private val fragment: WeatherFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        val oldGuideItem = fragment.itemDataList?.firstOrNull { it is GuideOpenLocationRelatedPermissionItem }
        val weatherWrapper = fragment.currentWeather
        val newGuideItem =
            if (weatherWrapper != null) GuideOpenLocationRelatedPermissionExt.createGuideItem(
                fragment.activity, weatherWrapper
            ) else null

        if (oldGuideItem == null && newGuideItem != null) {
            DebugLog.d("WeatherFragment", "event EVENT_REFRESH_GUIDE_ITEM call updateBindingItems")
            fragment.updateBindingItems(fragment.activity)
            return
        }

        if (oldGuideItem != null && newGuideItem == null) {
            LiteEventBus.instance.send("guide_location_related_permission_item_change", 1)
            return
        }

        // The IntRef lets the replacement block read the index found here, and an old item that is
        // not in the list (-1) skips the swap.
        val index = Ref.IntRef().apply { element = -1 }
        if (oldGuideItem != null && newGuideItem != null) {
            index.element = fragment.itemDataList?.indexOf(oldGuideItem) ?: -1
            if (index.element != -1) {
                withContext(Dispatchers.Main, GuideItemReplacement(fragment, index, newGuideItem))
            }
        }
    }
}
